package com.renvivel.perfectlib.gpuimage;

import android.opengl.GLES20;

import com.renvivel.common.utility.Log;

import app.gles.GLES20DebugWrapper;

/** GL state and error helpers for the SDK's own GL code. */
public final class GlErrors {

    private static final String TAG = "GlErrors";

    private GlErrors() {
    }

    /** Logs a pending GL error, if any, with the tag; unlike a check it doesn't throw. */
    public static void log(String tag) {
        final int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.w(TAG, tag + ": glError " + error);
        }
    }

    /** The current value of one integer GL state, such as GL_BLEND_SRC_RGB. */
    public static int getInteger(int name) {
        final int[] value = new int[1];
        GLES20.glGetIntegerv(name, value, 0);
        GLES20DebugWrapper.checkError("glGetIntegerv");
        return value[0];
    }
}
