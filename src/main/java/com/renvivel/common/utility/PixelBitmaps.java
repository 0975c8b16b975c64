package com.renvivel.common.utility;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class PixelBitmaps {
    // Mirrors the pixel buffer horizontally in place
    public static void flipPixels(int[] pixels, int width, int height, Bitmap.Config config, int stride) {
        Bitmap bitmap = Bitmaps.create(width, height, config);
        // stride is the row stride of pixels. The result is read back with a stride equal to the
        // width.
        bitmap.setPixels(pixels, 0, stride, 0, 0, width, height);
        Matrix matrix = new Matrix();
        // Scaling x by -1 mirrors left to right. createBitmap moves the result back into positive
        // coordinates.
        matrix.preScale(-1.0f, 1.0f);
        Bitmap flipped = Bitmaps.createWithMatrix(bitmap, 0, bitmap.getWidth(), bitmap.getHeight(), matrix);
        flipped.getPixels(pixels, 0, flipped.getWidth(), 0, 0, flipped.getWidth(), flipped.getHeight());
        recycleQuietly(flipped);
        recycleQuietly(bitmap);
    }

    public static final void recycleQuietly(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                bitmap.recycle();
            } catch (Exception e) {
                // Recycling is best effort
            }
        }
    }
}
