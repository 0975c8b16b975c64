package com.renvivel.common.utility;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class Bitmaps {
    /**
     * Throws BitmapAllocationException instead of returning null. The message carries the
     * requested size and config.
     */
    public static Bitmap create(int i, int i2, Bitmap.Config config) {
        Bitmap createBitmap = Bitmap.createBitmap(i, i2, config);
        String str = i + "x" + i2 + " " + config;
        if (createBitmap != null) {
            return createBitmap;
        }
        throw new BitmapAllocationException(("Bitmap.createBitmap() returns null: " + str));
    }

    /**
     * Copies the region starting at column 0, row i, of size i2 by i3. It applies the matrix with
     * filtering on.
     */
    public static Bitmap createWithMatrix(Bitmap bitmap, int i, int i2, int i3, Matrix matrix) {
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, i, i2, i3, matrix, true);
        String str = i2 + "x" + i3 + "+0+" + i + " matrix:" + matrix + " filter:true";
        if (createBitmap != null) {
            return createBitmap;
        }
        throw new BitmapAllocationException(("Bitmap.createBitmap() returns null: " + str));
    }

    public static String describe(Bitmap bitmap) {
        if (bitmap == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(bitmap);
        sb.append(" [");
        sb.append(bitmap.getWidth());
        sb.append("x");
        sb.append(bitmap.getHeight());
        sb.append(", config=");
        sb.append(bitmap.getConfig());
        sb.append(", hasAlpha=");
        sb.append(bitmap.hasAlpha());
        sb.append(", isRecycled=");
        sb.append(bitmap.isRecycled());
        sb.append(", isMutable=");
        sb.append(bitmap.isMutable());
        sb.append("]");
        return sb.toString();
    }

    /**
     * This is an OutOfMemoryError, so a catch for Exception will not catch it.
     */
    public static final class BitmapAllocationException extends OutOfMemoryError {
        public BitmapAllocationException(String str) {
            super(str);
        }
    }
}
