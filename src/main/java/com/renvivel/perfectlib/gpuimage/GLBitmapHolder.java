/*
 * Keeps a bitmap and the GL texture id built from it, so the bitmap can be handed over from any
 * thread while texture work happens only when getTextureId is called. setBitmap only parks a task
 * in an atomic slot; loadTexture takes that task, runs it, and then builds or updates the texture
 * from the current bitmap. refresh forgets the id without deleting it and rebuilds, while release
 * deletes the texture before forgetting it.
 */
package com.renvivel.perfectlib.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import app.gles.GLES20DebugWrapper;

import com.android.billingclient.api.j0_2;
import com.renvivel.common.utility.Bitmaps;
import com.google.common.collect.f_2;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A holder of a {@link Bitmap} and the internal generated texture Id of it.
 * <p/>
 * This holder is intend to be used only under GL context regardless the bitmap setter thread.
 */
public final class GLBitmapHolder {
    private static final int NO_TEXTURE = -1;

    private Bitmap bitmap;

    private int textureId = NO_TEXTURE;
    /**
     * Written by setBitmap and drained by loadTexture; since set overwrites, only the newest task
     * not yet taken is kept.
     */
    private final AtomicReference<Runnable> pendingTask = new AtomicReference<>();
    private boolean texturePending;

    public GLBitmapHolder() {
    }

    public final void release() {
        int textureId = this.textureId;
        if (textureId != NO_TEXTURE) {
            int debugLevel = GLES20DebugWrapper.debugLevel;
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            GLES20DebugWrapper.checkError("glDeleteTextures");
        }
        resetState();
    }

    @Override
    public final String toString() {
        return "GLBitmapHolder@" + Integer.toHexString(hashCode()) + " [bitmap=" + Bitmaps.describe(bitmap) + ", texture=" + textureId + "]";
    }

    public final void refresh() {
        resetState();
        loadTexture();
    }

    public final void setBitmap(final Bitmap bitmap) {
        pendingTask.set(new GenerationUiState(this, bitmap));
    }

    private void loadTexture() {
        // getAndSet takes the task and empties the slot in one atomic step, so a concurrent
        // setBitmap is either run now or left for the next call, and no task runs twice.
        Runnable pt = pendingTask.getAndSet(null);
        if (pt != null) {
            pt.run();
        }
        if (texturePending || bitmap == null) {
            return;
        }

        // The current id is passed in with the bitmap, and the returned id replaces it.
        textureId = j0_2.f(bitmap, textureId);
        f_2.b("GLBitmapHolder.loadTexture");
    }

    private void resetState() {
        // Only fields change here and no GL delete is issued, which is why release deletes the
        // texture before calling this.
        textureId = NO_TEXTURE;
        texturePending = false;
    }

    public final int getTextureId() {
        loadTexture();
        return textureId;
    }

    /**
     * Static helper that assigns the private bitmap field of the given holder and returns the same
     * bitmap.
     */
    public static Bitmap storeBitmap(GLBitmapHolder holder, Bitmap bitmap) {
        holder.bitmap = bitmap;
        return bitmap;
    }

    public static boolean clearPending(GLBitmapHolder holder, boolean pending) {
        holder.texturePending = false;
        return false;
    }
}
