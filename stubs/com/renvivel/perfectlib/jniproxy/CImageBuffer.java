// Stand-in for the native engine's image buffer (a SWIG class of libvenus), which wraps the pixels
// of an Android bitmap for the engine. There is no native object: the buffer holds the attached
// bitmap, and swapping its colour channels swaps red and blue in that bitmap's pixels.
package com.renvivel.perfectlib.jniproxy;

import android.graphics.Bitmap;

public class CImageBuffer {

    public final PixelFormat format;
    private Bitmap bitmap;

    public CImageBuffer(PixelFormat format) {
        this.format = format;
    }

    /** The address of the native buffer; there is none. */
    public static long getCPtr(CImageBuffer buffer) {
        return 0L;
    }

    public boolean AttachAndroidBitmap(Bitmap bitmap) {
        if (bitmap == null || !bitmap.isMutable()) {
            return false;
        }
        this.bitmap = bitmap;
        return true;
    }

    public void DetachAndroidBitmap() {
        bitmap = null;
    }

    public void delete() {
        bitmap = null;
    }

    public static boolean SwapColorChannel(CImageBuffer buffer) {
        final Bitmap bitmap = buffer.bitmap;
        if (bitmap == null) {
            return false;
        }
        final int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            final int p = pixels[i];
            pixels[i] = (p & 0xFF00FF00) | ((p & 0xFF) << 16) | ((p >> 16) & 0xFF);
        }
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return true;
    }
}
