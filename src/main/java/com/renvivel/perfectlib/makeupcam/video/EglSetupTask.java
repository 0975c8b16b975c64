/*
 * Runnable that has the encoder's handler set up EGL at width by height, sharing the given EGL
 * context; SurfaceSetupTask posts it to that handler and waits for it to finish.
 */
package com.renvivel.perfectlib.makeupcam.video;

import android.opengl.EGLContext;

final class EglSetupTask implements Runnable
{
    private LiveRecordingFilter.EncoderController renderer;
    private EGLContext eglContext;
    private int width;
    private int height;

    public EglSetupTask(final LiveRecordingFilter.EncoderController renderer, final EGLContext eglContext, final int width, final int height)
    {
        super();
        this.renderer = renderer;
        this.eglContext = eglContext;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run()
    {
        renderer.handler.setupEgl(eglContext, width, height, true);
    }
}
