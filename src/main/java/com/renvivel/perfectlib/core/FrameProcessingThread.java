/*
 * Runs frame processing on its own handler thread, using a single pending-frame slot. sendNewFrame
 * stores the newest frame and posts a ProcessFrameTask only when the slot was empty. That task
 * takes whatever frame is in the slot when it runs and passes it to the subclass's processing
 * method. A frame sent while another is still pending replaces it, so processing gets the latest
 * frame and no backlog builds up.
 */
package com.renvivel.perfectlib.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.torletro.clgpuimage.GPUImageRenderer;

import java.util.concurrent.atomic.AtomicReference;

public abstract class FrameProcessingThread extends HandlerThread
{
    public static final class Frame
    {
        public byte data[];
        public int width;
        @SuppressWarnings("unused") public int height;
        public GPUImageRenderer.Listener<? super GPUImageRenderer.FrameBuffer> listener;
        public long timestamp = -1L;
        public int frameOrientation = -1;
        public boolean needToResetTracking;

        /**
         * Only data, width, height and timestamp are carried into the buffer; listener,
         * frameOrientation and needToResetTracking are not.
         */
        public final GPUImageRenderer.FrameBuffer createBuffer()
        {
            final GPUImageRenderer.FrameBuffer.Builder b = new GPUImageRenderer.FrameBuffer.Builder();
            b.data = data;
            b.width = width;
            b.height = height;
            b.timestamp = timestamp;
            return new GPUImageRenderer.FrameBuffer(b);
        }

        @Override
        public final String toString()
        {
            // Uses the array's identity hash, so log lines can tell buffers apart without printing
            // their contents.
            return "Frame data: " + Integer.toHexString(System.identityHashCode(data)) + " data length: " + (data != null ? data.length : 0) + " width: " + width + " height: " + height;
        }
    }

    private final AtomicReference<Frame> pendingFrame = new AtomicReference<>();

    private final Runnable processRunnable = ProcessFrameTask.create(this);

    private final Handler handler;

    @SuppressWarnings("unused")
    private long droppedFrames;
    @SuppressWarnings("unused")
    private long frameCount;

    public static void processPending(final FrameProcessingThread parent)
    {
        parent.processing(parent.pendingFrame.getAndSet(null));
    }

    public FrameProcessingThread(final String name)
    {
        super(name);
        // The thread is started here and the handler is bound to its looper, so a new instance can
        // take posts at once; calling start directly is blocked below.
        super.start();
        this.handler = new Handler(super.getLooper());
    }

    @Override
    @Deprecated
    public final Looper getLooper()
    {
        // Always returns null, so the looper is reached only through the base class inside this
        // class, as in the constructor and quit.
        return null;
    }

    @Override
    public final boolean quit()
    {
        final Looper looper = super.getLooper();
        if (looper != null)
        {
            looper.quit();
            return true;
        }
        return false;
    }

    public final void post(final Runnable runnable)
    {
        this.handler.post(runnable);
    }

    public abstract void processing(final Frame frame);

    public final void sendNewFrame(final Frame frame)
    {
        // Posting only when the slot was empty keeps at most one task waiting. If a frame was
        // already pending, it is replaced and counted as dropped, and the task already posted
        // picks up the newer frame.
        if (this.pendingFrame.getAndSet(frame) == null)
        {
            this.handler.post(processRunnable);
        }
        else
        {
            ++droppedFrames;
        }

        ++frameCount;
    }

    @Deprecated
    @Override
    public final synchronized void start()
    {
        throw new UnsupportedOperationException();
    }
}
