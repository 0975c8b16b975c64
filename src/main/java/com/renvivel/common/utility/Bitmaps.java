/*
 * Wraps Bitmap.createBitmap so that a null result becomes a BitmapAllocationException whose
 * message states the requested size and settings, and formats a bitmap's properties for logs. The
 * exception extends OutOfMemoryError, so catch blocks for Exception don't catch it.
 */
package com.renvivel.common.utility;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class Bitmaps {
    public static Bitmap create(int width, int height, Bitmap.Config config) {
        Bitmap created = Bitmap.createBitmap(width, height, config);
        // For 100 by 50 ARGB_8888 the message ends with "100x50 ARGB_8888".
        String description = width + "x" + height + " " + config;
        if (created != null) {
            return created;
        }
        throw new BitmapAllocationException(("Bitmap.createBitmap() returns null: " + description));
    }

    /**
     * Copies the region starting at column 0, row top, of size width by height. It applies the
     * matrix with filtering on.
     */
    public static Bitmap createWithMatrix(Bitmap bitmap, int top, int width, int height, Matrix matrix) {
        Bitmap created = Bitmap.createBitmap(bitmap, 0, top, width, height, matrix, true);
        // With top 20 and a 100 by 50 region the text begins "100x50+0+20", giving the size
        // followed by the column and row offsets.
        String description = width + "x" + height + "+0+" + top + " matrix:" + matrix + " filter:true";
        if (created != null) {
            return created;
        }
        throw new BitmapAllocationException(("Bitmap.createBitmap() returns null: " + description));
    }

    /**
     * Returns the literal "null" for a null bitmap. Otherwise it returns the bitmap's toString
     * followed by its size, its config and the alpha, recycled and mutable flags.
     */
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

    public static final class BitmapAllocationException extends OutOfMemoryError {
        public BitmapAllocationException(String str) {
            super(str);
        }
    }
}
