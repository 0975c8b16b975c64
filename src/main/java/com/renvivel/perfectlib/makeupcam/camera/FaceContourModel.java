/*
 * Turns a face contour setting into what the renderer needs: a mask bitmap, the mask's top-left
 * anchor, a pixel profile of the mask, and the color, intensity and shimmer of the chosen palette
 * color. The setting's pattern id and mask index pick a mask through LiveSettingCtrl.getMasks, and
 * the palette color index picks a MakeupColor. Every lookup falls back to null, 0 or an origin
 * Point when the setting is missing or an index is out of range. getFaceContourModelImage and
 * getFaceContourRoi use the same mask guards, so for one setting they agree on whether a mask
 * exists.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;

import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData.Mask;
import com.renvivel.perfectlib.makeupcam.utility.BitmapUtils;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import com.renvivel.common.utility.AppContext;

public final class FaceContourModel {
    private FaceContourModel() {
    }

    /**
     * Produces one byte per pixel for an ALPHA_8 bitmap. It tries EyeModel.getByteArray first and
     * falls back to reading pixels itself if that throws anything.
     */
    private static byte[] toByteArray(Bitmap bitmap) {
        Objects.requireNonNull(bitmap, "bitmap is null!!!");
        try {
            return EyeModel.getByteArray(bitmap);
        } catch (Throwable t) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int stride = bitmap.getRowBytes();
            // Rejects the bitmap only when it is neither ARGB_8888 nor 4 bytes per pixel by row
            // width. For example, width 100 with stride 400 passes even if the config differs.
            if (bitmap.getConfig() != Bitmap.Config.ARGB_8888 && stride / width != 4) {
                throw new IllegalArgumentException("Unsupported bitmap!!! config="
                        + bitmap.getConfig() + ", stride=" + stride + ", width=" + width);
            }

            // Fallback: use the red channel of each pixel as one byte of the mask.
            ByteBuffer bb = ByteBuffer.allocate(width * height);
            // Rows go top to bottom and pixels left to right, with no row padding, so a 3x2 bitmap
            // gives 6 bytes.
            for (int y = 0; y < height; ++y) {
                for (int x = 0; x < width; ++x) {
                    bb.put((byte) Color.red(bitmap.getPixel(x, y)));
                }
            }
            return bb.array();
        }
    }

    /**
     * Returns 0 when there is no setting or the palette index is outside the colors list. For
     * example, index 2 with two colors gives 0.
     */
    public static int getColor(@Nullable FaceContourPayload.Setting faceContourSettings) {
        if (faceContourSettings == null) {
            return 0;
        }
        int paletteColorIndex = faceContourSettings.getPaletteColorIndex();
        if (paletteColorIndex < 0 || paletteColorIndex >= faceContourSettings.getMakeupColors().size()) {
            return 0;
        }
        return faceContourSettings.getMakeupColors().get(paletteColorIndex).getColor();
    }

    /**
     * Returns null when there is no setting, the pattern id is empty, the mask index is out of range,
     * no masks are found, or the mask source is empty. Otherwise the result is always ALPHA_8.
     */
    public static Bitmap getFaceContourModelImage(@Nonnull LiveSettingCtrl ctrl, @Nullable FaceContourPayload.Setting faceContourSettings) {
        if (faceContourSettings == null) {
            return null;
        }
        String patternId = faceContourSettings.getPatternId();
        int patternMaskIndex = faceContourSettings.getPatternMaskIndex();
        if (TextUtils.isEmpty(patternId) || patternMaskIndex < 0) {
            return null;
        }
        List<Mask> masks;
        String pattern;
        masks = ctrl.getMasks(patternId);
        // A null pattern here covers both an empty mask list and an index past the end, such as
        // index 3 with three masks, and the next check turns either into a null result.
        pattern = CollectionUtils.isNullOrEmpty(masks) || patternMaskIndex >= masks.size() ? null : masks.get(patternMaskIndex).getSrc();
        if (TextUtils.isEmpty(pattern)) {
            return null;
        }
        // If the mask cannot be loaded, the result is a NullPointerException rather than null.
        Bitmap bmp = BitmapUtils.getBitmap(AppContext.getContext(), pattern, BitmapUtils.alpha8Opt);
        Objects.requireNonNull(bmp);
        if (bmp.getConfig() == Bitmap.Config.ALPHA_8) {
            return bmp;
        }
        // The bytes and the size of the new bitmap are taken from bmp before it is recycled,
        // because a recycled bitmap can no longer be read.
        byte[] image = toByteArray(bmp);
        Bitmap ret = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ALPHA_8);
        bmp.recycle();
        ret.copyPixelsFromBuffer(ByteBuffer.wrap(image));
        return ret;
    }

    /**
     * Packs the mask into a FaceContourProfile: its size, its row stride and a raw copy of its
     * pixels, with the ROI point as the start offset. Returns null if either input is null.
     */
    public static FaceContourProfile getFaceContourProfile(@Nullable Bitmap faceContourModelImage, @Nullable Point faceContourROI) {
        if (faceContourModelImage == null || faceContourROI == null) {
            return null;
        }
        FaceContourProfile ret = new FaceContourProfile();
        ret.m_height = faceContourModelImage.getHeight();
        ret.m_width = faceContourModelImage.getWidth();
        ret.m_stride = faceContourModelImage.getRowBytes();
        // The buffer is sized as rowBytes times height, which is exactly what copyPixelsToBuffer
        // writes, so m_data keeps any row padding and must be read with m_stride.
        ByteBuffer bb = ByteBuffer.allocate(faceContourModelImage.getRowBytes() * faceContourModelImage.getHeight());
        faceContourModelImage.copyPixelsToBuffer(bb);
        ret.m_data = bb.array();
        ret.m_roi_start.x = faceContourROI.x;
        ret.m_roi_start.y = faceContourROI.y;
        return ret;
    }

    /**
     * Uses the same guards as getFaceContourModelImage, but returns a new (0,0) Point instead of
     * null, so callers always get a Point.
     */
    public static Point getFaceContourRoi(@Nonnull LiveSettingCtrl ctrl, @Nullable FaceContourPayload.Setting faceContourSettings) {
        if (faceContourSettings == null) {
            return new Point();
        }
        String patternId = faceContourSettings.getPatternId();
        int patternMaskIndex = faceContourSettings.getPatternMaskIndex();
        if (TextUtils.isEmpty(patternId) || patternMaskIndex < 0) {
            return new Point();
        }
        List<Mask> masks = ctrl.getMasks(patternId);
        if (CollectionUtils.isNullOrEmpty(masks) || patternMaskIndex >= masks.size()) {
            return new Point();
        }
        return masks.get(patternMaskIndex).getAnchorLeftTop();
    }

    /**
     * Applies the same palette index guard as getColor and returns 0 when it fails.
     */
    public static int getIntensity(@Nullable FaceContourPayload.Setting faceContourSettings) {
        if (faceContourSettings == null) {
            return 0;
        }
        final int paletteColorIndex = faceContourSettings.getPaletteColorIndex();
        if (paletteColorIndex < 0 || paletteColorIndex >= faceContourSettings.getMakeupColors().size()) {
            return 0;
        }
        return faceContourSettings.getMakeupColors().get(paletteColorIndex).getIntensity();
    }

    /**
     * Applies the same palette index guard as getColor and returns 0 when it fails.
     */
    public static int getShimmerIntensity(@Nullable FaceContourPayload.Setting faceContourSettings) {
        if (faceContourSettings == null) {
            return 0;
        }
        final int paletteColorIndex = faceContourSettings.getPaletteColorIndex();
        if (paletteColorIndex < 0 || paletteColorIndex >= faceContourSettings.getMakeupColors().size()) {
            return 0;
        }
        return faceContourSettings.getMakeupColors().get(paletteColorIndex).getShimmerIntensity();
    }
}
