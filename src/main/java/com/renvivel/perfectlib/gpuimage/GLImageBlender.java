/*
 * Draws one bitmap-backed texture as a quad over the current frame with premultiplied-alpha
 * blending, then puts back the caller's blend state. It owns a GLBitmapHolder, so setBitmap may be
 * called from any thread while onInit, onDraw and onDestroy drive the texture; the draw call
 * itself is handed to a Renderer along with the texture id and the two coordinate buffers.
 * DeveloperModeLabel renders a fixed text label into a bitmap and positions its quad from the
 * output size.
 */
package com.renvivel.perfectlib.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import app.gles.GLES20DebugWrapper;

import com.torletro.clgpuimage.GPUImageRenderer;
import com.torletro.clgpuimage.Rotation;
import com.renvivel.common.utility.Bitmaps;
import com.google.common.collect.f_2;

import makeup.camera.NativeBuffers;
import rotation.TextureRotations;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class GLImageBlender {
    /**
     * Not private so DeveloperModeLabel can rewrite the quad positions when the output size
     * changes.
     */
    final FloatBuffer vertexBuffer;
    private final FloatBuffer textureBuffer;

    private final GLBitmapHolder holder = new GLBitmapHolder();

    public GLImageBlender() {
        this(GPUImageRenderer.DEFAULT_VERTICES);
    }

    public GLImageBlender(float[] vertex) {
        this(vertex, TextureRotations.getTextureCoordinates(Rotation.NORMAL, false, true));
    }

    public GLImageBlender(float[] vertex, float[] texture) {
        // 32-bit floats, sized in bytes
        vertexBuffer = NativeBuffers.toFloatBuffer(ByteBuffer.allocateDirect((vertex.length << 5) / 8));
        // For an 8-entry array, (8 << 5) / 8 = 32 bytes, room for exactly 8 floats; position(0)
        // rewinds after put so reads start at the first element.
        vertexBuffer.put(vertex).position(0);

        textureBuffer = NativeBuffers.toFloatBuffer(ByteBuffer.allocateDirect((texture.length << 5) / 8));
        textureBuffer.put(texture).position(0);
    }

    public void onDestroy() {
        holder.release();
    }

    public void onInit() {
        f_2.d("GLImageBlender");
        // refresh drops any stored texture id and builds again from the current bitmap, so a
        // repeated onInit produces a fresh texture instead of reusing the old id.
        holder.refresh();
    }

    public void setBitmap(final Bitmap bitmap) {
        holder.setBitmap(bitmap);
    }

    public void onDraw(Renderer r) {
        f_2.d("GLImageBlender");
        int tId = holder.getTextureId();
        // -1 is the holder's no-texture value, for example before any non-null bitmap has been
        // set, so the draw is skipped and blend state is left untouched.
        if (tId == -1) {
            return;
        }

        int debugLevel = GLES20DebugWrapper.debugLevel;
        // Saves the blend enable flag and all four blend factors so they can be restored after
        // this draw.
        boolean blendEnabled = GLES20.glIsEnabled(GLES20.GL_BLEND);
        GLES20DebugWrapper.checkError("glIsEnabled");
        int srcRgb = f_2.c(GLES20.GL_BLEND_SRC_RGB);
        int dstRgb = f_2.c(GLES20.GL_BLEND_DST_RGB);
        int srcAlpha = f_2.c(GLES20.GL_BLEND_SRC_ALPHA);
        int dstAlpha = f_2.c(GLES20.GL_BLEND_DST_ALPHA);

        // ONE and ONE_MINUS_SRC_ALPHA for both color and alpha is the premultiplied-alpha over
        // blend.
        com.torletro.clgpuimage.BlendStates.apply(true, GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        r.onBlenderDraw(tId, vertexBuffer, textureBuffer);

        f_2.d("GLImageBlender");
        // Restores the saved state so later passes see the blending they set up themselves.
        com.torletro.clgpuimage.BlendStates.apply(blendEnabled, srcRgb, dstRgb, srcAlpha, dstAlpha);
    }

    public static final class DeveloperModeLabel extends GLImageBlender {
        private Bitmap bitmap;

        /**
         * The eight zero positions make the quad invisible until onOutputSizeChanged fills them;
         * the texture coordinates cover the whole bitmap.
         */
        public DeveloperModeLabel() {
            super(new float[8],
                  new float[]{0, 0, 1, 0, 0, 1, 1, 1});
        }

        @Override
        public final void onDestroy() {
            // Queues a null bitmap for the holder as well; super then deletes the texture.
            bitmap = null;
            setBitmap(null);
            super.onDestroy();
        }

        private int width, height;

        @Override
        public final void onInit() {
            super.onInit();
            // The bitmap is allocated only on the first onInit and is reused afterwards; 280x40
            // matches the layout width below and gives a 7:1 shape.
            if (bitmap == null) {
                bitmap = Bitmaps.createBitmap(280, 40, Bitmap.Config.ARGB_8888);
            }

            // Clears earlier drawing so that running onInit again does not paint text over old
            // text.
            bitmap.eraseColor(Color.TRANSPARENT);

            Canvas c = new Canvas(bitmap);

            TextPaint tp = new TextPaint();
            tp.setAntiAlias(true);
            final Paint.Join bevelOrRound = Paint.Join.BEVEL;
            tp.setStrokeJoin(bevelOrRound);
            tp.setTextSize(30);
            int red = -40093;
            tp.setColor(red);
            tp.setShadowLayer(4, 0, 0, Color.WHITE);
            tp.setTypeface(Typeface.SANS_SERIF);

            // Wraps and centers the text within 280 pixels, the bitmap width, with normal line
            // spacing and no extra padding.
            StaticLayout l = new StaticLayout("DEVELOPER MODE", tp, 280, Layout.Alignment.ALIGN_CENTER, 1F, 0F, false);
            l.draw(c);

            // The holder builds the texture from this bitmap on the next draw, when getTextureId
            // runs.
            setBitmap(bitmap);
        }

        public final void onOutputSizeChanged(int width, int height) {
            this.width = width;
            this.height = height;
            // A zero height, or a zero width in the landscape branch, would divide by zero below,
            // so the old positions are kept.
            if (width == 0 || height == 0) {
                return;
            }

            vertexBuffer.clear();

            float deltaH;
            float margin;

            // Both branches give a quad 0.63 times the shorter side wide and one seventh of that
            // tall in pixels, the same 7:1 shape as the bitmap; e.g. 1080x1920 gives margin 0.37
            // and deltaH = 1080*0.63/7*2/1920 ≈ 0.101, while 1920x1080 gives margin ≈ 0.646 and
            // deltaH = 0.18.
            if (width < height) {
                deltaH = width * 0.63F / 7.0F * 2.0F / height;
                margin = 0.37F;
            } else {
                margin = (width - height * 0.63F) / width;
                deltaH = height * 0.63F / 7.0F * 2.0F / height;
            }

            float x1 = margin - 1.0F;
            float x2 = 1.0F - margin;
            float y1 = 0.7F;
            // y2 works out to 0.7 - deltaH, so the label sits just below 0.7 in clip space; for
            // 1080x1920 it spans x from -0.63 to 0.63 and y from 0.7 down to about 0.599.
            float y2 = 1.7F - deltaH - 1.0F;

            vertexBuffer.put(new float[]{
                x1, y1,
                x2, y1,
                x1, y2,
                x2, y2
            }).position(0);
        }
    }

    /**
     * Called from onDraw while the blend state set there is active; the implementation issues the
     * draw with the given texture and buffers.
     */
    public interface Renderer {
        void onBlenderDraw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer);
    }
}
