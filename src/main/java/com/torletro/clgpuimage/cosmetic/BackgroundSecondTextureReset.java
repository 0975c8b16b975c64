/*
 * Deletes the filter's static-layer texture, then marks that layer absent with id -1 and zero
 * size; needs a current GL context.
 */
package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

public final class BackgroundSecondTextureReset implements Runnable {

    @Override
    public final void run() {
        GLES20.glDeleteTextures(1, new int[] { filter.staticTextureId }, 0);
        filter.staticTextureId = -1;
        filter.hasStaticLayer = false;
        boolean hairEnabled = filter.hairEnabled;
        filter.staticWidth = 0;
        filter.staticHeight = 0;
    }

    public GPUImageBackgroundFilter filter;
}
