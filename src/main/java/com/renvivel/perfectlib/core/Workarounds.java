package com.renvivel.perfectlib.core;

import android.os.Build;

import com.renvivel.common.utility.Log;

/** Device-specific fixes that run once when the SDK starts fully. */
public final class Workarounds {

    private static final String TAG = "Workarounds";

    private Workarounds() {
    }

    /**
     * The Galaxy S3 mini (GT-I8190 models) needs a fix of its own; no other device needs anything
     * here, and this one only logs that it was seen.
     */
    public static void ofSamsungS3miniBug() {
        if (Build.MODEL != null && Build.MODEL.startsWith("GT-I8190")) {
            Log.log(3, TAG, "Samsung S3 mini detected: " + Build.MODEL);
        }
    }
}
