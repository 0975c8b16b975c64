package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the camera makeup into a framebuffer of the caller's own EGL context, for callers that
 * render without a {@link CameraView}. {@link #onEGLContextCreated} comes first; every call
 * after it comes from the same thread and context.
 */
@Keep
@KeepPublicClassMembers
public interface FramebufferRenderer {

    void onEGLContextCreated(GL10 gl, EGLConfig eglConfig);

    /** Draws the latest frame into the given framebuffer object. */
    void onDraw(GL10 gl, int frameBufferObject);

    void release(GL10 gl);

    /** The listener is told whenever a new frame is ready to be drawn. */
    void setOnDirtyListener(OnDirtyListener listener);

    @Keep
    @KeepPublicClassMembers
    interface OnDirtyListener {
        OnDirtyListener NOP = renderer -> {
        };

        void onDirty(FramebufferRenderer renderer);
    }
}
