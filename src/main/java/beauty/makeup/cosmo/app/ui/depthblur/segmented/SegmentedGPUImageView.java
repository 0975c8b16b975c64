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
import jp.co.cyberagent.android.gpuimage.myfilter.util.Rotation;

import mm.c_2;
import mm.d_2;

import nm.b_2;

import org.jetbrains.annotations.NotNull;

public class SegmentedGPUImageView extends FrameLayout {
    public SegmentedImageView imageView;
    public b_2 myfilter;
    public GPUImage gpuImage;
    public SegmentedGLSurfaceView gpuGLView;

    /**
     * Only the GL view is added as a child here. imageView is created but not attached.
     */
    public final void init(Context context, AttributeSet attrs) {
        this.gpuImage = new GPUImage(context);
        SegmentedGLSurfaceView segmentedGLSurfaceView = new SegmentedGLSurfaceView(context, attrs);
        this.gpuGLView = segmentedGLSurfaceView;
        this.gpuImage.b(segmentedGLSurfaceView);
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

    public b_2 getFilter() {
        return this.myfilter;
    }

    /**
     * Returns null if imageView has no parent, or if drawing fails, for example when createBitmap
     * rejects a zero width or height.
     */
    public Bitmap getSegmentedBitmap() {
        Bitmap segmentedBitmap = null;
        if (this.imageView.getParent() != null) {
            View view = this.imageView;
            try {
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
        View view = this.gpuGLView;
        if (view instanceof GLSurfaceView) {
            ((GLSurfaceView) view).requestRender();
        } else if (view instanceof GLTextureView) {
            ((GLTextureView) view).b();
        }
    }

    public void setBackgroundColor(float red, float green, float blue) {
        // These values are only stored on the renderer. No render is requested here, so they
        // appear on the next frame.
        jp.co.cyberagent.android.gpuimage.a_2 renderer = this.gpuImage.b;
        renderer.r = red;
        renderer.s = green;
        renderer.t = blue;
    }

    public void setFilter(b_2 filter2D) {
        this.myfilter = filter2D;
        GPUImage gpuImage = this.gpuImage;
        jp.co.cyberagent.android.gpuimage.a_2 renderer = gpuImage.b;
        // Throws NullPointerException here if the renderer is missing, before any task is queued.
        renderer.getClass();
        // The filter swap is handed to the renderer as a task, and then a frame is requested so
        // the change shows up.
        renderer.d(new c_2(renderer, filter2D));
        gpuImage.a();
        requestRender();
    }

    public void setImage(Bitmap bitmap) {
        this.gpuImage.c(bitmap);
    }

    public void setImagesForSegmentation(@NotNull Bitmap originalBitmap, @NotNull Bitmap removalBitmap) {
        this.imageView.setImagesForSegmentation(originalBitmap, removalBitmap);
    }

    public void setRotation(Rotation rotation) {
        jp.co.cyberagent.android.gpuimage.a_2 renderer = this.gpuImage.b;
        renderer.n = rotation;
        // The renderer is updated with the new rotation before the frame request.
        renderer.b();
        requestRender();
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        GPUImage gpuImage = this.gpuImage;
        gpuImage.g = scaleType;
        jp.co.cyberagent.android.gpuimage.a_2 renderer = gpuImage.b;
        renderer.q = scaleType;
        renderer.d(new d_2(renderer));
        gpuImage.f = null;
        gpuImage.a();
    }

    public SegmentedGPUImageView(Context context) {
        super(context);
        init(context, null);
    }

    public void setImage(Uri uri) {
        GPUImage gpuImage = this.gpuImage;
        // Runs as an AsyncTask, so the image is loaded after this method returns, not during the
        // call.
        gpuImage.new c_2(gpuImage, uri).execute(new Void[0]);
    }

    public void setImage(File file) {
        GPUImage gpuImage = this.gpuImage;
        gpuImage.new a_2(gpuImage, file).execute(new Void[0]);
    }

    public SegmentedGPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
}
