/*
 * Renders a GPUImageRenderer into a caller-supplied framebuffer on an EGL context that the caller
 * already made current. onEGLContextCreated must run first. It checks the current display, the
 * context's client version (2 or 3) and 8-bit RGB config sizes, then records the thread, version
 * and context and initializes the renderer. Each onDraw must come from that same thread and
 * context; it binds the target framebuffer, checks its colour attachment, runs tasks queued by
 * runOnDraw, draws, and restores the previous binding. After release, both entry points throw.
 */
package com.renvivel.perfectlib.internal;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.GLES20;
import android.opengl.GLES30;

import com.torletro.clgpuimage.BaseGLFilter;
import com.torletro.clgpuimage.GPUImage;
import com.torletro.clgpuimage.GPUImageRenderer;
import com.torletro.clgpuimage.PaywallUploadFallbackAction;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.FramebufferRenderer;
import com.renvivel.perfectlib.gpuimage.GlErrors;

import app.gles.GLES20DebugWrapper;

import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class FramebufferRendererImpl implements FramebufferRenderer
{
    private static final String TAG = "FramebufferRendererImpl";
    /**
     * Does the actual drawing on every onDraw. It is built in the constructor with a plain
     * BaseGLFilter and released by release().
     */
    public final GPUImageRenderer renderer;
    /**
     * One scratch slot shared by every EGL and GL query. Each result is read right after its
     * query, before the next query overwrites it.
     */
    private final int[] tmpInts = new int[1];
    private int clientVersion;
    private EGLContext eglContext;
    /**
     * Set by onEGLContextCreated and compared in onDraw; volatile so a check from another thread
     * sees the latest value.
     */
    private volatile Thread renderThread;
    private volatile boolean contextCreated;
    private volatile boolean released;
    /**
     * Tasks may be queued from any thread, but they run only on the render thread, at the start of
     * the next onDraw.
     */
    private final java.util.Queue<Runnable> pendingRunnables = new ConcurrentLinkedQueue<Runnable>();
    /**
     * Starts as NOP, so notifyDirty works before any listener is set.
     */
    private volatile OnDirtyListener dirtyListener = OnDirtyListener.NOP;

    public FramebufferRendererImpl()
    {
        BaseGLFilter mInitialFilter = new BaseGLFilter();
        this.renderer = new GPUImageRenderer(mInitialFilter, true);

        // The same scale type goes on the renderer and on its current filter, if one exists, so
        // the two agree.
        GPUImage.ScaleType scaleType = GPUImage.ScaleType.FIT_XY_CAMERA_YUV_BUFFER;
        renderer.scaleType = scaleType;
        if (renderer.filter != null) {
            renderer.filter.setScaleType(scaleType);
        }

        // The fallback action gets a back-reference to the renderer before it is installed on that
        // renderer.
        PaywallUploadFallbackAction mPaywallUploadFallbackAction = new PaywallUploadFallbackAction();
        mPaywallUploadFallbackAction.renderer = renderer;
        renderer.setFallbackAction(mPaywallUploadFallbackAction);
    }

    public void notifyDirty()
    {
        dirtyListener.onDirty(this);
    }

    private int getConfigAttrib(EGLConfig glConfig, int attribute)
    {
        // Uses the EGL10 interface because the config arrives as a javax EGLConfig; it queries
        // against the thread's current display.
        final EGL10 egl = (EGL10) javax.microedition.khronos.egl.EGLContext.getEGL();
        final boolean result = egl.eglGetConfigAttrib(egl.eglGetCurrentDisplay(), glConfig, attribute, tmpInts);
        GLES20DebugWrapper.checkError("[eglGetConfigAttrib] " + result);
        // Throws instead of returning whatever a previous query left in tmpInts.
        if (!result)
        {
            throw new IllegalStateException("Can not get EGL config attribute " + Integer.toHexString(attribute));
        }
        return tmpInts[0];
    }

    @Override
    public void onDraw(GL10 gl10, int frameBufferObject)
    {
        Log.println(3, TAG, "[onDraw] start");
        GlErrors.log("[onDraw] start");
        ensureNotReleased();
        // The order here is that the object is not released, the context was set up, and the call
        // is on the same thread that set it up.
        if (!contextCreated)
        {
            throw new IllegalStateException("Doesn't ever call #onEGLContextCreated()");
        }
        if (Thread.currentThread() != renderThread)
        {
            throw new IllegalStateException("Calling thread is different from the one that called #onEGLContextCreated()");
        }

        final EGLContext eglCurrentContext = EGL14.eglGetCurrentContext();
        if (eglCurrentContext == EGL14.EGL_NO_CONTEXT)
        {
            GlErrors.log("[eglGetCurrentContext]");
            throw new IllegalStateException("EGL_NO_CONTEXT");
        }
        GLES20DebugWrapper.checkError("[eglGetCurrentContext]");
        // Compares native handles. A different handle means the context was replaced without
        // onEGLContextCreated, so the stored clientVersion could be stale.
        if (eglCurrentContext.getNativeHandle() != eglContext.getNativeHandle())
        {
            throw new IllegalStateException("EGL context changed without calling #onEGLContextCreated()");
        }

        // Saves the caller's framebuffer binding so the finally block can restore it, even when a
        // check below throws.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, tmpInts, 0);
        GLES20DebugWrapper.checkError("[glGetIntegerv] GL_FRAMEBUFFER_BINDING");
        final int previousBoundFrameBufferObject = tmpInts[0];

        try
        {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferObject);
        GLES20DebugWrapper.checkError("[glBindFramebuffer]");
        // Framebuffer 0 is the default framebuffer, so the attachment checks are skipped for it.
        if (frameBufferObject != 0)
        {
            GLES20.glGetFramebufferAttachmentParameteriv(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_FRAMEBUFFER_ATTACHMENT_OBJECT_TYPE, tmpInts, 0);
            GLES20DebugWrapper.checkError("[glGetFramebufferAttachmentParameteriv] OBJECT_TYPE");
            if (tmpInts[0] != GLES20.GL_TEXTURE)
            {
                throw new IllegalArgumentException("Framebuffer isn't bound with a texture");
            }

            // The per-channel size queries are OpenGL ES 3.0 attachment parameters, so they run
            // only on version 3 contexts.
            if (clientVersion == 3)
            {
                GLES20.glGetFramebufferAttachmentParameteriv(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES30.GL_FRAMEBUFFER_ATTACHMENT_RED_SIZE, tmpInts, 0);
                GLES20DebugWrapper.checkError("[glGetFramebufferAttachmentParameteriv] RED_SIZE");
                if (tmpInts[0] != 8)
                {
                    throw new IllegalArgumentException("Framebuffer's red size is not 8.");
                }
                GLES20.glGetFramebufferAttachmentParameteriv(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES30.GL_FRAMEBUFFER_ATTACHMENT_GREEN_SIZE, tmpInts, 0);
                GLES20DebugWrapper.checkError("[glGetFramebufferAttachmentParameteriv] GREEN_SIZE");
                if (tmpInts[0] != 8)
                {
                    throw new IllegalArgumentException("Framebuffer's green size is not 8.");
                }
                GLES20.glGetFramebufferAttachmentParameteriv(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES30.GL_FRAMEBUFFER_ATTACHMENT_BLUE_SIZE, tmpInts, 0);
                GLES20DebugWrapper.checkError("[glGetFramebufferAttachmentParameteriv] BLUE_SIZE");
                if (tmpInts[0] != 8)
                {
                    throw new IllegalArgumentException("Framebuffer's blue size is not 8.");
                }
            }
        }

        // Polls until the queue is empty, so tasks queued while draining also run in this pass.
        // They run after the target is bound and before the frame is drawn.
        for (Runnable runnable; (runnable = pendingRunnables.poll()) != null; runnable.run()) ;

        renderer.onDrawFrame(gl10);
        }
        finally
        {
            // Restores the saved binding whether drawing succeeded or threw.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previousBoundFrameBufferObject);
        }
        GlErrors.log("[onDraw] end");
        Log.println(3, TAG, "[onDraw] end");
    }

    @Override
    public void onEGLContextCreated(GL10 gl, EGLConfig eglConfig)
    {
        Log.println(3, TAG, "[onEGLContextCreated] start");
        GlErrors.log("[onEGLContextCreated] start");
        ensureNotReleased();
        // A repeat call is allowed and logged at warning level, since the context may have been
        // lost and recreated; the stored state below is then replaced.
        if (contextCreated)
        {
            Log.println(5, TAG, "EGL context lost?");
        }
        // Only the first call may come from any thread. Later calls must come from the recorded
        // render thread.
        if (renderThread != null && Thread.currentThread() != renderThread)
        {
            throw new IllegalStateException("Calling thread is different from the last call");
        }

        final EGLDisplay eglCurrentDisplay = EGL14.eglGetCurrentDisplay();
        if (eglCurrentDisplay == EGL14.EGL_NO_DISPLAY)
        {
            GlErrors.log("[eglGetCurrentDisplay]");
            throw new IllegalStateException("EGL_NO_DISPLAY");
        }
        GLES20DebugWrapper.checkError("[eglGetCurrentDisplay]");

        final EGLContext eglCurrentContext = EGL14.eglGetCurrentContext();
        if (eglCurrentContext == EGL14.EGL_NO_CONTEXT)
        {
            GlErrors.log("[eglGetCurrentContext]");
            throw new IllegalStateException("EGL_NO_CONTEXT");
        }
        GLES20DebugWrapper.checkError("[eglGetCurrentContext]");

        // On success, the context's client version is left in tmpInts[0].
        final boolean eglQueryContext = EGL14.eglQueryContext(eglCurrentDisplay, eglCurrentContext, EGL14.EGL_CONTEXT_CLIENT_VERSION, tmpInts, 0);
        GLES20DebugWrapper.checkError("[eglQueryContext] " + eglQueryContext);
        if (!eglQueryContext)
        {
            throw new IllegalStateException("Can not get EGL context client version.");
        }

        final int expectedClientVersion = tmpInts[0];
        // A version 1 context, for example, is rejected here.
        if (expectedClientVersion != 2 && expectedClientVersion != 3)
        {
            throw new IllegalArgumentException("Unsupported EGL context client version " + expectedClientVersion);
        }

        final int expectedRedSize = getConfigAttrib(eglConfig, EGL14.EGL_RED_SIZE);
        if (expectedRedSize != 8)
        {
            throw new IllegalArgumentException("Unsupported EGL red size " + expectedRedSize);
        }
        final int expectedGreenSize = getConfigAttrib(eglConfig, EGL14.EGL_GREEN_SIZE);
        if (expectedGreenSize != 8)
        {
            throw new IllegalArgumentException("Unsupported EGL green size " + expectedGreenSize);
        }
        final int expectedBlueSize = getConfigAttrib(eglConfig, EGL14.EGL_BLUE_SIZE);
        if (expectedBlueSize != 8)
        {
            throw new IllegalArgumentException("Unsupported EGL blue size " + expectedBlueSize);
        }
        // The renderable type passes if either the ES2 bit or the ES3 bit is set; only a config
        // with neither bit is rejected.
        final int supportedType = EGL14.EGL_OPENGL_ES2_BIT | EGLExt.EGL_OPENGL_ES3_BIT_KHR;
        final int expectedRenderableType = getConfigAttrib(eglConfig, EGL14.EGL_RENDERABLE_TYPE);
        if ((expectedRenderableType & supportedType) == 0)
        {
            throw new IllegalArgumentException("Unsupported EGL renderable type " + Integer.toHexString(expectedRenderableType));
        }
        // Thread, version and context are recorded only after every check has passed, so a failed
        // call leaves the previous values in place.
        renderThread = Thread.currentThread();
        clientVersion = expectedClientVersion;
        eglContext = EGL14.eglGetCurrentContext();

        renderer.onSurfaceCreated(gl, eglConfig);

        GlErrors.log("[onEGLContextCreated] end");
        // Set last, so onDraw keeps rejecting calls until the renderer has finished its surface
        // setup.
        contextCreated = true;
        Log.println(3, TAG, "[onEGLContextCreated] end");
    }

    private void ensureNotReleased()
    {
        if (released)
            throw new IllegalArgumentException("Renderer had been released.");
    }

    @Override
    public void release(GL10 gl)
    {
        // A second call returns here, so renderer.release runs at most once.
        if (released)
            return;
        released = true;
        renderer.release();
    }

    @Override
    public void setOnDirtyListener(OnDirtyListener listener)
    {
        // Null is rejected here, so dirtyListener is never null when notifyDirty uses it.
        this.dirtyListener = Objects.requireNonNull(listener);
    }

    public void runOnDraw(Runnable runnable)
    {
        // There is no release check here. A queued task runs only if onDraw is called again later.
        pendingRunnables.add(runnable);
    }
}
