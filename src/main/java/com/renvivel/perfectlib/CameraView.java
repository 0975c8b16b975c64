/*
 * Shows camera frames in an OpenGL ES 3 surface drawn by a GPUImage renderer that repaints only on
 * request. Both constructors set up the renderer first and then apply CENTER_INSIDE. setScaleType
 * maps the public enum to the renderer's YUV-buffer scale type, applies it to the renderer and its
 * current filter, and queues a redraw task. In the layout editor no GPUImage is created, so
 * setScaleType only records the value.
 */
package com.renvivel.perfectlib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.torletro.clgpuimage.BaseGLFilter;
import com.torletro.clgpuimage.GLSurfaceViewCallback;
import com.torletro.clgpuimage.GPUImage;
import com.torletro.clgpuimage.GPUImageRenderer;
import com.torletro.clgpuimage.ScaleTypeChangeTask;
import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * This view shows camera preview images.
 */
@Keep
@KeepPublicClassMembers
public final class CameraView extends GLSurfaceView
{
    private GPUImage gpuImage;
    /**
     * Volatile, so getScaleType sees the latest value on any thread.
     */
    private volatile ScaleType scaleType;

    public CameraView(Context context)
    {
        super(context);
        setupRenderer();
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    private void setupRenderer()
    {
        // Leaves gpuImage null in edit mode, which setScaleType checks for.
        if (isInEditMode())
        {
            return;
        }

        final Context appContext = getContext().getApplicationContext();
        final GPUImage image = new GPUImage(appContext);
        this.gpuImage = image;
        // GLSurfaceView requires the client version to be set before setRenderer, so this order
        // must stay.
        setEGLContextClientVersion(3);
        setRenderer(image.renderer);
        // With RENDERMODE_WHEN_DIRTY, frames are drawn only after requestRender, which is why the
        // following line and setScaleType call it.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        requestRender();
        final GPUImageRenderer renderer = image.renderer;
        renderer.viewCallback = new GLSurfaceViewCallback(this);
    }

    public final void setScaleType(ScaleType scaleType)
    {
        // Stored before the null check, so getScaleType still reports the value when no renderer
        // exists.
        this.scaleType = scaleType;
        if (gpuImage == null)
        {
            return;
        }
        final GPUImageRenderer renderer = gpuImage.renderer;
        renderer.scaleType = scaleType.gpuScaleType;
        BaseGLFilter filter = renderer.filter;
        if (filter != null)
        {
            filter.setScaleType(renderer.scaleType);
        }
        // runOnDraw queues the task for the next draw on the GL thread, and requestRender makes
        // that draw happen.
        ScaleTypeChangeTask task = new ScaleTypeChangeTask();
        task.renderer = renderer;
        renderer.runOnDraw(task);
        requestRender();
    }

    @SuppressWarnings("unused")
    public CameraView(Context context, AttributeSet attrs)
    {
        // The same setup as the single-argument constructor, used when the view is inflated from
        // XML.
        super(context, attrs);
        setupRenderer();
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    /**
     * Gets the {@link GPUImage} instance
     *
     * @return The {@link GPUImage} instance
     */
    public final GPUImage getGPUImage()
    {
        return gpuImage;
    }

    public final ScaleType getScaleType()
    {
        return scaleType;
    }

    /**
     * Represents camera preview view's scale type
     */
    @Keep
    @KeepPublicClassMembers
    public enum ScaleType
    {
        /**
         * Each constant maps to the GPUImage scale type for camera YUV buffers, which setScaleType
         * hands to the renderer.
         */
        CENTER_INSIDE(
                GPUImage.ScaleType.CENTER_INSIDE_CAMERA_YUV_BUFFER),
        CENTER_CROP(
                GPUImage.ScaleType.CENTER_CROP_CAMERA_YUV_BUFFER),
        FIT_XY(GPUImage.ScaleType.FIT_XY_CAMERA_YUV_BUFFER);

        final GPUImage.ScaleType gpuScaleType;

        ScaleType(GPUImage.ScaleType gpuScaleType)
        {
            this.gpuScaleType = gpuScaleType;
        }
    }
}
