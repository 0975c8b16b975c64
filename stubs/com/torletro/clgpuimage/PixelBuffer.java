// Stand-in for the GPU filter library's offscreen EGL pixel buffer, the surface a renderer draws
// a photo into before the result is read back. The JVM host has no EGL or GPU: the buffer's EGL
// and GL are plain stand-ins, a draw runs the renderer's queued tasks, and reading the pixels back
// gives the renderer's frame (NV21) as rows of colours, bottom row first as GL reads them: the
// makeup engine stand-in draws nothing over the photo. Each pixel is the int this host's Bitmap
// takes from an IntBuffer (ARGB), not GL's RGBA bytes.
package com.torletro.clgpuimage;

import android.opengl.GLSurfaceView;

import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public class PixelBuffer {

    /** The EGL config attributes asked for. */
    public static final class ConfigBuilder {
        public int redSize;
        public int greenSize;
        public int blueSize;
        public int alphaSize;
        public int depthSize;
        public int stencilSize;
    }

    /** Picks the EGL config matching a ConfigBuilder. */
    public static final class ConfigChooser {
        public final ConfigBuilder builder;

        public ConfigChooser(ConfigBuilder builder) {
            this.builder = builder;
        }
    }

    public final int width;
    public final int height;
    /** The name of the thread that created the buffer, which owns its GL context. */
    public final String threadOwner;
    public final ConfigChooser configChooser;
    public final EGL10 egl;
    public final EGLDisplay eglDisplay = new EGLDisplay() {
    };
    public final EGLSurface eglSurface = new EGLSurface() {
    };
    public final EGLContext eglContext;
    public final GL10 gl;
    public volatile GLSurfaceView.Renderer renderer;

    public PixelBuffer(int width, int height, EGLContext sharedContext, ConfigChooser configChooser) {
        this.width = width;
        this.height = height;
        this.configChooser = configChooser;
        this.threadOwner = Thread.currentThread().getName();
        this.egl = (EGL10) Proxy.newProxyInstance(EGL10.class.getClassLoader(), new Class<?>[]{EGL10.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.TRUE : null);
        this.gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> {
                    if ("glReadPixels".equals(method.getName())) {
                        readPixels((Integer) args[0], (Integer) args[1], (Integer) args[2], (Integer) args[3], (Buffer) args[6]);
                    }
                    return method.getReturnType() == int.class ? Integer.valueOf(0) : null;
                });
        final GL10 gl = this.gl;
        this.eglContext = new EGLContext() {
            @Override
            public GL getGL() {
                return gl;
            }
        };
    }

    public void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, width, height);
    }

    public void destroy() {
        renderer = null;
    }

    /** Fills the buffer with the renderer's frame, one ARGB int per pixel, rows from the bottom. */
    private void readPixels(int x, int y, int w, int h, Buffer pixels) {
        if (!(pixels instanceof IntBuffer)) {
            return;
        }
        final IntBuffer out = (IntBuffer) pixels;
        final GLSurfaceView.Renderer current = renderer;
        final GPUImageRenderer.FrameBuffer frame = current instanceof GPUImageRenderer ? ((GPUImageRenderer) current).getImageData() : null;
        final int start = out.position();
        for (int row = 0; row < h; row++) {
            final int frameRow = height - 1 - (y + row);
            for (int col = 0; col < w; col++) {
                out.put(start + row * w + col, rgbaAt(frame, x + col, frameRow));
            }
        }
    }

    /** One pixel of an NV21 frame as an ARGB colour. */
    private static int rgbaAt(GPUImageRenderer.FrameBuffer frame, int px, int py) {
        if (frame == null || frame.data == null || px >= frame.width || py < 0 || py >= frame.height) {
            return 0xff000000;
        }
        final byte[] data = frame.data;
        final int frameSize = frame.width * frame.height;
        // Full-range BT.601, as the SDK's NV21 encoder (CameraUtils.PictureTaken) writes it.
        final int yValue = data[py * frame.width + px] & 0xff;
        final int uvIndex = frameSize + (py >> 1) * frame.width + (px & ~1);
        final int v = uvIndex < data.length ? (data[uvIndex] & 0xff) - 128 : 0;
        final int u = uvIndex + 1 < data.length ? (data[uvIndex + 1] & 0xff) - 128 : 0;
        final int r = clamp(Math.round(yValue + 1.402f * v));
        final int g = clamp(Math.round(yValue - 0.344f * u - 0.714f * v));
        final int b = clamp(Math.round(yValue + 1.772f * u));
        return 0xff000000 | (r << 16) | (g << 8) | b;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(255, value);
    }
}
