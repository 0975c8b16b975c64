/*
 * Deletes the filter's animated-layer texture, then marks that layer absent with id -1 and zero
 * size; needs a current GL context.
 */
package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

public final class BackgroundFirstTextureReset implements Runnable {

    @Override
    public final void run() {
        GLES20.glDeleteTextures(1, new int[] { filter.animatedTextureId }, 0);
        filter.animatedTextureId = -1;
        filter.hasAnimatedLayer = false;
        boolean hairEnabled = filter.hairEnabled;
        filter.animatedWidth = 0;
        filter.animatedHeight = 0;
    }

    public GPUImageBackgroundFilter filter;
}
