/*
 * Attaches an ARGB_8888 bitmap's pixels to a native CImageBuffer and detaches them again,
 * optionally running the buffer's channel swap on both sides. Calls come in pairs: lockAndSwap
 * with unlockAndSwap, and lockPixels with unlockPixels. The unlock call also deletes the buffer,
 * so the buffer must not be used afterwards.
 */
package com.renvivel.perfectlib.core;

import android.graphics.Bitmap;

import com.renvivel.common.utility.Bitmaps;
import com.renvivel.perfectlib.jniproxy.CImageBuffer;
import com.renvivel.perfectlib.jniproxy.PixelFormat;

public final class ImageBufferBridge
{
    private ImageBufferBridge() {}

    public static CImageBuffer lockAndSwap(final Bitmap bitmap)
    {
        final CImageBuffer imageBuffer = lockPixels(bitmap);
        swapRB(imageBuffer);
        return imageBuffer;
    }

    public static CImageBuffer lockPixels(final Bitmap bitmap)
    {
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888)
        {
            throw new IllegalArgumentException("The bitmap config is " + bitmap.getConfig() + ". But it must be ARGB_8888.");
        }

        final CImageBuffer imageBuffer = new CImageBuffer(PixelFormat.Format32bppRGBA);

        if (!imageBuffer.AttachAndroidBitmap(bitmap))
        {
            // The buffer is deleted before throwing, because the caller never receives it and
            // could not free it.
            imageBuffer.delete();
            throw new IllegalStateException("Couldn't attach to bitmap. " + Bitmaps.describe(bitmap));
        }

        return imageBuffer;
    }

    public static void swapRB(final CImageBuffer imageBuffer)
    {
        if (!CImageBuffer.SwapColorChannel(imageBuffer))
        {
            throw new IllegalStateException("SwapColorChannel() failed.");
        }
    }

    public static void unlockAndSwap(final CImageBuffer imageBuffer)
    {
        // The channel swap runs a second time here to match the one done in lockAndSwap, before
        // the bitmap is detached.
        swapRB(imageBuffer);
        unlockPixels(imageBuffer);
    }

    public static void unlockPixels(final CImageBuffer imageBuffer)
    {
        imageBuffer.DetachAndroidBitmap();
        imageBuffer.delete();
    }
}
