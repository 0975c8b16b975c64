/*
 * Runs frame work on its own started HandlerThread and keeps only the newest submitted frame.
 * sendNewFrame stores a frame in an atomic slot and posts a processing task only when the slot was
 * empty. The task takes and clears the slot and hands the frame to the subclass's processing().
 * The public start() and getLooper() are closed off. The thread is started internally, and quit()
 * reaches the looper through the superclass.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class FrameProcessingThread extends HandlerThread {

    private final AtomicReference<Frame> pendingFrame = new AtomicReference<>();

    private final Handler handler;

    /**
     * frameCount counts every submitted frame, and droppedCount counts those replaced before they
     * were processed.
     */
    private long droppedCount, frameCount;

    private final Runnable processTask = () -> processPendingFrame(this);

    public FrameProcessingThread(final String name) {
        super(name);
        // The superclass start() is called because the overridden start() throws.
        // HandlerThread.getLooper() waits until the started thread has made its looper, so the
        // handler can be built next.
        super.start();
        handler = new Handler(super.getLooper());
    }

    public static void processPendingFrame(final FrameProcessingThread self) {
        // Clearing the slot means the next sendNewFrame sees null and posts a fresh task.
        self.processing(self.pendingFrame.getAndSet(null));
    }

    public abstract void processing(final Frame frame);

    @Override
    public final boolean quit() {
        final Looper looper = super.getLooper();
        if (looper != null) {
            // Looper.quit() ends the loop without running messages that are still queued.
            looper.quit();
            return true;
        }
        return false;
    }

    // Only the latest frame is kept; a frame still pending when a new one arrives is dropped.
    public final void sendNewFrame(final Frame frame) {
        final Frame prevFrame = pendingFrame.getAndSet(frame);
        if (prevFrame != null) {
            // For example, frames A and B arrive before the task runs. A posts the task, and B
            // replaces A. That leaves droppedCount at 1 and frameCount at 2, and the task
            // processes B.
            ++droppedCount;
        } else {
            handler.post(processTask);
        }
        ++frameCount;
    }

    @Override
    public final synchronized void start() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Looper getLooper() {
        // Outside code gets null and cannot reach the looper. Internal code uses
        // super.getLooper().
        return null;
    }

    public final void post(final Runnable r) {
        handler.post(r);
    }

    public static final class Frame {
        public com.torletro.clgpuimage.buffer.Callback<? super com.torletro.clgpuimage.buffer.FrameBuffer> listener;
        public byte[] data;
        public int width;
        public int height;
        /**
         * Timestamp and orientation stay -1 until a caller sets them.
         */
        public long timestamp = -1;
        public int frameOrientation = -1;
        public boolean needToResetTracking;

        public com.torletro.clgpuimage.buffer.FrameBuffer createBuffer() {
            // Only data, width, height and timestamp go into the buffer. The listener, orientation
            // and reset flag are left out.
            return com.torletro.clgpuimage.buffer.FrameBuffer.builder().data(data).width(width).height(height).timestamp(timestamp).build();
        }

        @Override
        public String toString() {
            // The identity hash names the array object, not its contents. A null array is shown
            // with length 0.
            return "Frame data: " + Integer.toHexString(System.identityHashCode(data)) +
                " data length: " + (data != null ? data.length : 0) +
                " width: " + width +
                " height: " + height;
        }
    }
}
