// Stand-in for the GPU filter library's renderer (a GLSurfaceView.Renderer that uploads camera
// frames and draws them through the current filter on the GPU). The JVM host has no GPU: this
// renderer keeps the filter, the scale type, the rotation and the latest frame, runs the tasks
// queued for the next draw and drives the filter's life cycle, and draws nothing.
package com.torletro.clgpuimage;

import android.opengl.GLSurfaceView;

import java.util.Arrays;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GPUImageRenderer implements GLSurfaceView.Renderer {

    /** Set from the SDK's configuration; the real renderer marks developer-mode output. */
    public static volatile boolean isDeveloperMode;

    /** The full-screen quad. */
    public static final float[] DEFAULT_VERTICES = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f
    };

    /** Forgets the GL object names (nothing was allocated on a GPU). */
    public static void deleteGlIds(int[] ids) {
        Arrays.fill(ids, 0);
    }

    private final LinkedList<Runnable> pendingOnDraw = new LinkedList<>();
    public volatile BaseGLFilter filter;
    public volatile GPUImage.ScaleType scaleType = GPUImage.ScaleType.CENTER_CROP_CAMERA_YUV_BUFFER;
    public volatile GLSurfaceViewCallback viewCallback;
    public volatile Runnable dirtyListener;
    public final int[] textureIds = new int[1];
    public final int[] frameBufferIds = new int[1];
    public final boolean offscreen;
    private volatile Runnable fallbackAction;
    private volatile Rotation rotation = Rotation.NORMAL;
    private volatile boolean flipHorizontal;
    private volatile boolean flipVertical;
    private volatile FrameBuffer imageData;
    private volatile Listener<? super FrameBuffer> imageListener;
    private int outputWidth;
    private int outputHeight;

    public GPUImageRenderer(BaseGLFilter filter, boolean offscreen) {
        this.filter = filter;
        this.offscreen = offscreen;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        final BaseGLFilter current = filter;
        if (current != null) {
            current.init();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        outputWidth = width;
        outputHeight = height;
        final BaseGLFilter current = filter;
        if (current != null) {
            current.onOutputSizeChanged(width, height);
        }
    }

    /** Runs the queued tasks, then hands the current frame to its listener. */
    @Override
    public void onDrawFrame(GL10 gl) {
        runAll();
        final Runnable fallback = fallbackAction;
        if (imageData == null && fallback != null) {
            fallback.run();
        }
        final FrameBuffer frame = imageData;
        final Listener<? super FrameBuffer> listener = imageListener;
        if (frame != null && listener != null) {
            imageListener = null;
            listener.onResult(frame);
        }
    }

    private void runAll() {
        while (true) {
            final Runnable task;
            synchronized (pendingOnDraw) {
                task = pendingOnDraw.poll();
            }
            if (task == null) {
                return;
            }
            task.run();
        }
    }

    public void runOnDraw(Runnable task) {
        synchronized (pendingOnDraw) {
            pendingOnDraw.addLast(task);
        }
        final Runnable listener = dirtyListener;
        if (listener != null) {
            listener.run();
        }
        final GLSurfaceViewCallback callback = viewCallback;
        if (callback != null) {
            callback.requestRender();
        }
    }

    /** The action a draw runs while no frame has been set. */
    public void setFallbackAction(Runnable action) {
        this.fallbackAction = action;
    }

    public void setFilter(BaseGLFilter filter) {
        final BaseGLFilter old = this.filter;
        this.filter = filter;
        if (old != null && old != filter) {
            old.destroy();
        }
        if (filter != null) {
            filter.init();
            filter.setScaleType(scaleType);
            filter.onOutputSizeChanged(outputWidth, outputHeight);
        }
    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        this.rotation = rotation;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
    }

    public Rotation getRotation() {
        return rotation;
    }

    public boolean isFlippedHorizontally() {
        return flipHorizontal;
    }

    public boolean isFlippedVertically() {
        return flipVertical;
    }

    /** The next frame to draw; the listener gets it once it has been drawn. */
    public void setImageData(FrameBuffer frame, Listener<? super FrameBuffer> listener) {
        this.imageData = frame;
        this.imageListener = listener;
    }

    /** The frame set by setImageData, or null. */
    public FrameBuffer getImageData() {
        return imageData;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public void destroy() {
        final BaseGLFilter current = filter;
        if (current != null) {
            current.destroy();
        }
    }

    public void release() {
        synchronized (pendingOnDraw) {
            pendingOnDraw.clear();
        }
        destroy();
        imageData = null;
        imageListener = null;
    }

    /** Receives the result of a draw. */
    public interface Listener<T> {
        void onResult(T result);
    }

    /** Receives each drawn frame. */
    public interface OnFrameAvailableListener<T> {
        void onFrameAvailable(T frame);
    }

    /** A drawn frame: its texture, size, orientation and time. */
    public static final class Frame {
        public final int textureId;
        public final int width;
        public final int height;
        public final int orientation;
        public final long timestamp;

        public Frame(Builder builder) {
            this.textureId = builder.textureId;
            this.width = builder.width;
            this.height = builder.height;
            this.orientation = builder.orientation;
            this.timestamp = builder.timestamp;
        }

        public static final class Builder {
            public int textureId;
            public int width;
            public int height;
            public int orientation;
            public long timestamp = -1L;
        }
    }

    /** A camera frame's bytes (NV21), size and time. */
    public static final class FrameBuffer {
        public final byte[] data;
        public final int width;
        public final int height;
        public final long timestamp;

        public FrameBuffer(Builder builder) {
            this.data = builder.data;
            this.width = builder.width;
            this.height = builder.height;
            this.timestamp = builder.timestamp;
        }

        public static final class Builder {
            public byte[] data;
            public int width;
            public int height;
            public long timestamp = -1L;
        }
    }
}
