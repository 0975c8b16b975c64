// Stand-in for the GPU filter library's base GL filter (its shaders run on a GPU, which the JVM
// host hasn't got). It keeps the filter's life cycle, its output size, its scale type and the
// tasks queued for the next draw; no program is compiled and nothing is drawn.
package com.torletro.clgpuimage;

import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * Keeps a filter's shader sources, output size, scale type and initialized flag, plus a queue of
 * tasks that runOnDraw appends under a lock and onDraw drains in order, including tasks queued
 * while draining. onDraw then calls onDrawArraysPre only between init and destroy; no shader is
 * compiled and nothing is drawn.
 */
public class BaseGLFilter {

    public static final String NO_FILTER_VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";

    public static final String NO_FILTER_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    private final LinkedList<Runnable> pendingOnDraw = new LinkedList<>();
    protected final String vertexShader;
    protected final String fragmentShader;
    protected int mGLProgId;
    protected int mGLAttribPosition;
    protected int mGLUniformTexture;
    protected int mGLAttribTextureCoordinate;
    protected int mOutputWidth;
    protected int mOutputHeight;
    protected GPUImage.ScaleType scaleType;
    private boolean initialized;

    public BaseGLFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public BaseGLFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public final void init() {
        onInit();
        initialized = true;
        onInitialized();
    }

    public void onInit() {
    }

    public void onInitialized() {
    }

    public final void destroy() {
        initialized = false;
        onDestroy();
    }

    public void onDestroy() {
    }

    public void onOutputSizeChanged(int width, int height) {
        mOutputWidth = width;
        mOutputHeight = height;
    }

    /** Runs the queued tasks; an initialized filter then gets its pre-draw hook. */
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        runPendingOnDrawTasks();
        if (!initialized) {
            return;
        }
        onDrawArraysPre();
    }

    public void onDrawArraysPre() {
    }

    public void runPendingOnDrawTasks() {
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
    }

    public boolean isInitialized() {
        return initialized;
    }

    public int getProgram() {
        return mGLProgId;
    }

    public int getOutputWidth() {
        return mOutputWidth;
    }

    public int getOutputHeight() {
        return mOutputHeight;
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        this.scaleType = scaleType;
    }
}
