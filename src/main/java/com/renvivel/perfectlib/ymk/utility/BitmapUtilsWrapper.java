/*
 * Loads a bitmap through BitmapUtils, returning null instead of failing when the path is null or
 * decoding runs out of memory.
 */
package com.renvivel.perfectlib.ymk.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.makeupcam.utility.BitmapUtils;

public class BitmapUtilsWrapper {

    public static final String TAG = "BitmapUtilsWrapper";

    /**
     * Uses BitmapUtils.defaultOpt as the decode options.
     */
    public static Bitmap getBitmap(Context context, String filePath) {
        return getBitmap(context, filePath, BitmapUtils.defaultOpt);
    }

    public static Bitmap getBitmap(
            Context context,
            String filePath,
            BitmapFactory.Options options) {
        if(filePath == null) {
            return null;
        }
        // Only OutOfMemoryError is caught; any other exception reaches the caller.
        try {
            return BitmapUtils.getBitmap(context, filePath, options);
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "", e);
        }
        return null;
    }
}
