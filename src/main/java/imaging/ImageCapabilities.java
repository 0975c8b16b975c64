/*
 * Finds the GPU's largest texture side once, in the class's static initializer. It creates an EGL
 * display, a GL ES 2 context and a 1×1 pbuffer surface, makes them current and queries
 * GL_MAX_TEXTURE_SIZE. Any failed step returns the 2048 fallback instead. Once the try block is
 * entered, the finally block unbinds, destroys whatever was created and terminates the display,
 * whichever way the method returns.
 */
package imaging;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

/**
 * What the device's GPU can take: the largest texture side, read once from a small offscreen
 * GL ES context.
 */
public final class ImageCapabilities {

    /** The smallest maximum texture size that every GL ES 3.0 device supports. */
    private static final int GLES3_MIN_MAX_TEXTURE_SIZE = 2048;

    /**
     * Set during class initialization, so the first access to the class runs the EGL query on that
     * thread, and the result stays fixed afterwards.
     */
    public static final int maxTextureSize = queryMaxTextureSize();

    private ImageCapabilities() {
    }

    private static int queryMaxTextureSize() {
        final EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        // A failure here returns before the try block, so no cleanup runs for a display that never
        // initialized.
        if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, new int[2], 0, new int[2], 1)) {
            return GLES3_MIN_MAX_TEXTURE_SIZE;
        }
        EGLContext context = EGL14.EGL_NO_CONTEXT;
        EGLSurface surface = EGL14.EGL_NO_SURFACE;
        try {
            final int[] configAttribs = {
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                    EGL14.EGL_NONE
            };
            final EGLConfig[] configs = new EGLConfig[1];
            final int[] numConfigs = new int[1];
            // One config is enough; a count of zero means no config offers GL ES 2 rendering with
            // pbuffer surfaces.
            if (!EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, 1, numConfigs, 0) || numConfigs[0] == 0) {
                return GLES3_MIN_MAX_TEXTURE_SIZE;
            }
            context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                    new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
            // glGetIntegerv needs a current context, so the query only runs once both objects
            // exist and binding them succeeds.
            if (context == EGL14.EGL_NO_CONTEXT || surface == EGL14.EGL_NO_SURFACE
                    || !EGL14.eglMakeCurrent(display, surface, surface, context)) {
                return GLES3_MIN_MAX_TEXTURE_SIZE;
            }
            final int[] size = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0);
            return size[0] > 0 ? size[0] : GLES3_MIN_MAX_TEXTURE_SIZE;
        } finally {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (surface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(display, surface);
            }
            if (context != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(display, context);
            }
            EGL14.eglTerminate(display);
        }
    }
}
