/*
 * Uploads values to the hair dye filter's color uniform as four three-float vectors, reading
 * twelve floats from values.
 */
package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

public final class HairDyeUniformUpdater implements Runnable {

    @Override
    public final void run() {
        GLES20.glUniform3fv(hairDyeFilter.colorUniformLocation, 4, FloatBuffer.wrap(values));
    }

    public CLMakeupLiveHairDyeFilter hairDyeFilter;
    public float[] values;
}
