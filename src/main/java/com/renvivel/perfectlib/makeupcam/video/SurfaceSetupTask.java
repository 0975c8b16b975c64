/*
 * Prepares the encoder's drawing surface on a thread with a current EGL context. It picks a size,
 * falling back to the encoder's output size, and passes it through floorTo16. It then posts
 * EglSetupTask to the encoder's handler with the current context and blocks until it finishes.
 * Only after that does it apply the orientation and create frame buffers.
 */
package com.renvivel.perfectlib.makeupcam.video;

import android.opengl.EGL14;
import android.opengl.EGLContext;

import java.util.concurrent.FutureTask;

final class SurfaceSetupTask implements Runnable
{
    private LiveRecordingFilter encoder;
    private int width;
    private int height;

    public SurfaceSetupTask(final LiveRecordingFilter encoder, final int width, final int height)
    {
        this.encoder = encoder;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run()
    {
        try
        {
            int width = this.width;
            int height = this.height;
            // A zero or negative requested size falls back to the encoder's output size.
            if (width <= 0 || height <= 0)
            {
                width = LiveRecordingFilter.getOutputWidth(encoder);
                height = LiveRecordingFilter.getOutputHeight(encoder);
            }
            width = LiveRecordingFilter.floorTo16(width);
            height = LiveRecordingFilter.floorTo16(height);
            LiveRecordingFilter.EncoderController controller = LiveRecordingFilter.getController(encoder);
            // Read on the calling thread so the encoder's EGL setup can share this context.
            EGLContext eglContext = EGL14.eglGetCurrentContext();
            FutureTask<Object> future = new FutureTask<Object>(new EglSetupTask(controller, eglContext, width, height), null);
            controller.handler.post(future);
            // Blocks until EglSetupTask has run, so the frame buffers below are created only after
            // EGL exists; failures there arrive as an ExecutionException.
            future.get();
            encoder.setOrientation(LiveRecordingFilter.getOrientation(encoder));
            LiveRecordingFilter.createFrameBuffers(encoder);
        }
        catch (Throwable t)
        {
            // Any failure, checked ones included, is rethrown as is to the caller of run.
            throw sneakyThrow(t);
        }
    }

    // rethrows checked exceptions from the future without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T
    {
        throw (T) t;
    }
}
