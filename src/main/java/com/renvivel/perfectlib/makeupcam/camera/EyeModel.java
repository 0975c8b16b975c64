/*
 * Builds the eye-model masks for the eye area as raw 8-bit alpha arrays of 450×300, looking them
 * up by a path through LiveSettingCtrl. Eye-line looks take the first two masks in list order;
 * other looks place masks by position, with UPPER or NONE in slot 0 and LOWER in slot 1. Each mask
 * is decoded at half size, resized to 450×300 if needed, reduced to its alpha channel, and then
 * stripped of row padding. Any slot left empty is filled with zeros, and a CorruptMasksException
 * is logged rather than thrown, so the constructor always completes with a fully populated
 * eye_model_images.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.renvivel.common.utility.AppContext;
import com.renvivel.common.utility.Bitmaps;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.PixelBitmaps;
import com.renvivel.perfectlib.makeupcam.utility.BitmapUtils;
import com.renvivel.perfectlib.ymk.model.BeautyMode;

import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Objects;

public final class EyeModel {
    private static final String TAG = "EyeModel";
    /**
     * Four fixed points in the 450×300 model space, assigned by the static block at the end of the
     * class.
     */
    public static final PointF[] anchorPoints;
    public final static int WIDTH = 450, HEIGHT = 300;
    /**
     * Shared decode options that request ALPHA_8, set once in the static block below.
     */
    final static BitmapFactory.Options decodeOptions;

    static {
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPreferredConfig = Bitmap.Config.ALPHA_8;
    }

    // eye model images, extracted from the masks when the constructor is called
    public byte[][] eye_model_images;

    /**
     * Only EYE_LINES uses list order; every other beauty mode is placed by the mask's position.
     */
    public EyeModel(final LiveSettingCtrl liveSettings, final String path, BeautyMode beautyMode) {
        if (beautyMode == BeautyMode.EYE_LINES) {
            loadMasksByIndex(AppContext.get(), liveSettings, path);
        } else {
            loadMasksByPosition(AppContext.get(), liveSettings, path);
        }
    }

    private void allocateImages(int len) {
        eye_model_images = new byte[len][];
    }

    private void loadMasksByPosition(Context context, LiveSettingCtrl liveSettings, String path) {
        final List<YMKPrimitiveData.Mask> maskList = liveSettings.getMasks(path);
        // An EnumMap keeps one mask per position, so a later UPPER mask replaces an earlier one.
        // Iteration follows enum order.
        final EnumMap<YMKPrimitiveData.Mask.Position, YMKPrimitiveData.Mask> map = new EnumMap<>(YMKPrimitiveData.Mask.Position.class);
        for (final YMKPrimitiveData.Mask mask : maskList) {
            switch (mask.getPosition()) {
                case UPPER:
                case LOWER:
                case NONE:
                    map.put(mask.getPosition(), mask);
                    break;
                default:
                    break;
            }
        }
        // UPPER and NONE both fill slot 0, so NONE is dropped when UPPER exists; otherwise one
        // would overwrite the other.
        if (map.containsKey(YMKPrimitiveData.Mask.Position.UPPER) && map.containsKey(YMKPrimitiveData.Mask.Position.NONE)) {
            map.remove(YMKPrimitiveData.Mask.Position.NONE);
        }

        final Collection<YMKPrimitiveData.Mask> values = map.values();
        // With a LOWER mask there are always two slots. Otherwise there is one slot per remaining
        // mask, up to two. For example, a lone LOWER mask gives two slots, leaving slot 0 empty; a
        // lone NONE mask gives one.
        allocateImages(map.containsKey(YMKPrimitiveData.Mask.Position.LOWER) ? 2 : Math.min(values.size(), 2));
        for (final YMKPrimitiveData.Mask mask : values) {
            int index;
            switch (mask.getPosition()) {
                case NONE:
                case UPPER:
                    index = 0;
                    break;
                case LOWER:
                    index = 1;
                    break;
                default:
                    com.renvivel.common.utility.Log.print(TAG, "Unexpected position: " + mask.getPosition());
                    continue;
            }
            final Bitmap maskBitmap = getMaskBitmap(context, mask);
            if (maskBitmap != null) {
                // Only the alpha channel is kept, and the decoded bitmap is recycled at once so
                // that only the alpha copy remains alive.
                final Bitmap alpha = maskBitmap.extractAlpha();
                PixelBitmaps.recycleQuietly(maskBitmap);
                eye_model_images[index] = getByteArray(alpha);
            }
        }
        // Missing slots are zero-filled by allImagesAssigned and the problem is only logged, so
        // callers still get a usable array.
        if (!allImagesAssigned()) {
            final CorruptMasksException corruptMasksException = new CorruptMasksException(path, values);
            Log.printThrowable(TAG, corruptMasksException.getMessage(), corruptMasksException);
        }
    }

    private void loadMasksByIndex(Context context, LiveSettingCtrl liveSettings, String path) {
        final List<YMKPrimitiveData.Mask> maskList = liveSettings.getMasks(path);
        // Takes at most the first two masks. With an empty list the array is empty, and nothing is
        // filled or logged.
        allocateImages(Math.min(maskList.size(), 2));
        for (int index = 0; index < eye_model_images.length; index++) {
            final YMKPrimitiveData.Mask mask = maskList.get(index);
            final Bitmap maskBitmap = getMaskBitmap(context, mask);
            if (maskBitmap != null) {
                final Bitmap alpha = maskBitmap.extractAlpha();
                PixelBitmaps.recycleQuietly(maskBitmap);
                eye_model_images[index] = getByteArray(alpha);
            }
        }
        if (!allImagesAssigned()) {
            final CorruptMasksException corruptMasksException = new CorruptMasksException(path, maskList);
            Log.printThrowable(TAG, corruptMasksException.getMessage(), corruptMasksException);
        }
    }

    /**
     * Replaces each null slot with a blank array of 450 × 300 = 135000 bytes, logs a warning
     * naming the index, and returns false if any slot needed filling.
     */
    private boolean allImagesAssigned() {
        boolean pass = true;
        for (int i = 0; i < eye_model_images.length; i++) {
            if (eye_model_images[i] == null) {
                com.renvivel.common.utility.Log.println(android.util.Log.WARN, TAG, "Unassigned images[" + i + "]");
                eye_model_images[i] = new byte[WIDTH * HEIGHT];
                pass = false;
            }
        }
        return pass;
    }

    /**
     * Returns one byte per pixel in row order with no padding. The size check accepts ALPHA_8, or
     * any bitmap whose row-byte count divided by its width is 1.
     */
    public static byte[] getByteArray(Bitmap bitmap) {
        Objects.requireNonNull(bitmap, "bitmap is null!!!");
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final int stride = bitmap.getRowBytes();
        if (bitmap.getConfig() != Bitmap.Config.ALPHA_8 && stride / width != 1) {
            throw new IllegalArgumentException("Unsupported bitmap!!! config=" + bitmap.getConfig() + ", stride=" + stride + ", width=" + width);
        }
        // The buffer takes full padded rows, since copyPixelsToBuffer writes getRowBytes() bytes
        // per row.
        final ByteBuffer byteBuffer = ByteBuffer.allocate(stride * height);
        bitmap.copyPixelsToBuffer(byteBuffer);
        final byte[] array = byteBuffer.array();
        if (width == stride) {
            return array;
        }
        // drop the row padding
        byte[] data = new byte[width * height];
        // Copies only width bytes from each row. For example, stride 452, width 450 and height 300
        // shrink 135600 bytes to 135000.
        for (int i = 0; i < height; ++i) {
            System.arraycopy(array, i * stride, data, i * width, width);
        }
        return data;
    }

    /**
     * Decodes the mask at half resolution as ALPHA_8 and returns null if decoding fails. A bitmap
     * that is not 450×300 goes through createWithMatrix, with 25 passed when its height is 325 and
     * 0 otherwise.
     */
    public static Bitmap getMaskBitmap(final Context context, final YMKPrimitiveData.Mask mask) {
        final BitmapFactory.Options option = new BitmapFactory.Options();
        option.inSampleSize = 2;
        option.inPreferredConfig = Bitmap.Config.ALPHA_8;
        final Bitmap decode = BitmapUtils.getBitmap(context, mask.getSrc(), option);
        if (decode != null) {
            if (decode.getWidth() != WIDTH || decode.getHeight() != HEIGHT) {
                return Bitmaps.createWithMatrix(decode, decode.getHeight() == 325 ? 25 : 0, WIDTH, HEIGHT, null);
            }
            return decode;
        } else {
            return null;
        }
    }

    /**
     * Used here only as a carrier for the log message and stack trace, built from the path and the
     * masks involved.
     */
    public static final class CorruptMasksException extends RuntimeException {
        public CorruptMasksException(String id, Collection<YMKPrimitiveData.Mask> maskList) {
            super("Possible corrupt masks: id:" + id + " masks:" + maskList);
        }
    }

    static {
        anchorPoints = new PointF[]{new PointF(142, 143.5f), new PointF(229, 106.5f), new PointF(316.5f, 143.5f), new PointF(229, 181)};
    }
}
