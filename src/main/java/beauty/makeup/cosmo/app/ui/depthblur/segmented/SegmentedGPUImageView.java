/*
 * A FrameLayout that renders a GPUImage into an inner GLSurfaceView subclass and keeps a
 * SegmentedImageView for segmentation images. Both constructors call init, which creates gpuImage,
 * gpuGLView and imageView. Every setter depends on those fields, so init must have run first.
 * Image, filter, rotation, scale and background setters forward to gpuImage; only setFilter and
 * setRotation request a new frame. getSegmentedBitmap draws imageView into a bitmap, and detaching
 * from the window removes whichever children are attached.
 */
package beauty.makeup.cosmo.app.ui.depthblur.segmented;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GLTextureView;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

import org.jetbrains.annotations.NotNull;

public class SegmentedGPUImageView extends FrameLayout {
    public SegmentedImageView imageView;
    public GPUImageFilter myfilter;
    public GPUImage gpuImage;
    public SegmentedGLSurfaceView gpuGLView;

    /**
     * The surface view is linked to gpuImage before it is added. imageView is created but not
     * added here, so it has no parent until it is attached elsewhere.
     */
    public final void init(Context context, AttributeSet attrs) {
        this.gpuImage = new GPUImage(context);
        SegmentedGLSurfaceView segmentedGLSurfaceView = new SegmentedGLSurfaceView(context, attrs);
        this.gpuGLView = segmentedGLSurfaceView;
        this.gpuImage.setGLSurfaceView(segmentedGLSurfaceView);
        this.imageView = new SegmentedImageView(context);
        addView(this.gpuGLView);
    }

    public final class SegmentedGLSurfaceView extends GLSurfaceView {
        public SegmentedGLSurfaceView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override // android.opengl.GLSurfaceView
        public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public GPUImageFilter getFilter() {
        return this.myfilter;
    }

    public Bitmap getSegmentedBitmap() {
        Bitmap segmentedBitmap = null;
        // A detached imageView yields null instead of a snapshot.
        if (this.imageView.getParent() != null) {
            View view = this.imageView;
            try {
                // The bitmap matches the view's current size. A zero width or height makes
                // createBitmap throw, which is caught here, so null is returned.
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                segmentedBitmap = bitmap;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return segmentedBitmap;
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each child is removed only if it is still attached, so detaching when imageView was
        // never added causes no error.
        if (this.gpuGLView.getParent() != null) {
            removeView(this.gpuGLView);
        }
        if (this.imageView.getParent() != null) {
            removeView(this.imageView);
        }
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void requestRender() {
        // The cast target is chosen by the view's runtime type, so each view type gets its own
        // requestRender.
        View view = this.gpuGLView;
        if (view instanceof GLSurfaceView) {
            ((GLSurfaceView) view).requestRender();
        } else if (view instanceof GLTextureView) {
            ((GLTextureView) view).requestRender();
        }
    }

    public void setBackgroundColor(float red, float green, float blue) {
        this.gpuImage.setBackgroundColor(red, green, blue);
    }

    public void setFilter(GPUImageFilter filter2D) {
        // The filter is stored so getFilter can return it, and a frame is requested so the change
        // appears at once.
        this.myfilter = filter2D;
        this.gpuImage.setFilter(filter2D);
        requestRender();
    }

    public void setImage(Bitmap bitmap) {
        // Unlike setFilter and setRotation, no render is requested here.
        this.gpuImage.setImage(bitmap);
    }

    public void setImagesForSegmentation(@NotNull Bitmap originalBitmap, @NotNull Bitmap removalBitmap) {
        // Both bitmaps go straight to imageView, which shows only once it has a parent.
        this.imageView.setImagesForSegmentation(originalBitmap, removalBitmap);
    }

    public void setRotation(Rotation rotation) {
        this.gpuImage.setRotation(rotation);
        requestRender();
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        this.gpuImage.setScaleType(scaleType);
    }

    public SegmentedGPUImageView(Context context) {
        super(context);
        // Code-only construction passes null attributes to the surface view.
        init(context, null);
    }

    public void setImage(Uri uri) {
        this.gpuImage.setImage(uri);
    }

    public void setImage(File file) {
        this.gpuImage.setImage(file);
    }

    public SegmentedGPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layout inflation passes its attributes on to the inner surface view.
        init(context, attrs);
    }
}
