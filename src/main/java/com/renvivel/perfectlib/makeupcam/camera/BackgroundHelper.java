/*
 * Builds the effect layers described by a BackgroundPayload and feeds them to two
 * GPUImageBackgroundFilter instances, one for the foreground and one for the background.
 * setPayload swaps in a new EffectSet whenever the payload changes. It first releases the old set,
 * which stops its decoders, returns their decoder indices to venus and queues texture resets on
 * each filter's draw queue. An EffectSet splits each sticker list into animated decoders and
 * static pixel buffers. draw queues static texture uploads, pause steps the animated decoders, and
 * reset stops them and releases the set if it still holds any.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import android.content.Context;
import android.graphics.Bitmap;

import com.renvivel.common.utility.AppContext;
import com.torletro.clgpuimage.cosmetic.BackgroundAlignedTextureUploader;
import com.torletro.clgpuimage.cosmetic.GPUImageBackgroundFilter;
import com.torletro.clgpuimage.cosmetic.BackgroundFirstTextureReset;
import com.torletro.clgpuimage.cosmetic.BackgroundSecondTextureReset;
import com.torletro.clgpuimage.util.TextureAlignmentUtil;
import com.renvivel.common.debug.NotAnError;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.core.BaseVenus;
import com.renvivel.perfectlib.makeupcam.utility.BitmapUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class BackgroundHelper {

    private BackgroundPayload payload;

    /**
     * Returns the bitmap's pixels as tightly packed 4-byte pixels. A stride of exactly width*4
     * returns the copied buffer as is; otherwise the row padding is stripped.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        Objects.requireNonNull(bitmap, "bitmap is null!!!");
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int rowBytes = bitmap.getRowBytes();
        // A bitmap is accepted either by config or by a stride that works out to 4 bytes per pixel
        // under integer division. For example, width 100 with rowBytes 416 gives 416/100 = 4, so
        // it passes.
        if (bitmap.getConfig() == Bitmap.Config.ARGB_8888 || rowBytes / width == 4) {
            ByteBuffer byteBuffer = ByteBuffer.allocate(rowBytes * height);
            bitmap.copyPixelsToBuffer(byteBuffer);
            byte[] bytes = byteBuffer.array();
            // With no padding, the buffer's backing array already has the packed layout and is
            // returned without a second copy.
            if (width == rowBytes / 4) {
                return bytes;
            }
            // Drop the row padding so that the rows are tightly packed.
            byte[] packed = new byte[(width * height) << 2];
            for (int row = 0; row < height; row++) {
                // Each source row starts at row*rowBytes, but only its first width*4 bytes are
                // copied. With width 100 and rowBytes 416, row 2 reads from 832 and writes 400
                // bytes at 800, leaving out 16 padding bytes per row.
                System.arraycopy(bytes, row * rowBytes, packed, (row * width) << 2, width << 2);
            }
            return packed;
        }
        // Any other layout, such as a 2-byte-per-pixel stride, is rejected rather than misread.
        throw new IllegalArgumentException("Unsupported bitmap!!! config=" + bitmap.getConfig() + ", stride=" + rowBytes + ", width=" + width);
    }

    final GPUImageBackgroundFilter backgroundFilter;
    final GPUImageBackgroundFilter foregroundFilter;
    final boolean previewMode;
    final BaseVenus venus;
    final Object lock;
    /**
     * Holds the application context taken from the caller's context rather than the caller's
     * context itself.
     */
    private Context appContext;
    /**
     * Starts as a set built from an empty payload, so draw, pause and reset have an EffectSet to
     * work on before setPayload is first called.
     */
    private EffectSet effectSet;

    private BackgroundHelper(Context context, BaseVenus venus, GPUImageBackgroundFilter backgroundFilter, GPUImageBackgroundFilter foregroundFilter, boolean previewMode, Object lock) {
        this.effectSet = new EffectSet(this, new BackgroundPayload(null));
        this.appContext = context.getApplicationContext();
        this.backgroundFilter = backgroundFilter;
        this.foregroundFilter = foregroundFilter;
        this.venus = venus;
        this.previewMode = previewMode;
        this.lock = lock;
    }

    public static BackgroundHelper create(Context context, BaseVenus venus, GPUImageBackgroundFilter backgroundFilter, GPUImageBackgroundFilter foregroundFilter, boolean previewMode, Object lock) {
        return new BackgroundHelper(context, venus, backgroundFilter, foregroundFilter, previewMode, lock);
    }

    public final void draw() {
        this.effectSet.drawFrames();
    }

    public final void pause() {
        this.effectSet.pauseAnimated();
    }

    /**
     * Decoding is stopped first. A full release follows only when some animated decoders are still
     * listed; a set holding only static textures is left as it is.
     */
    public final void reset() {
        this.effectSet.releaseAnimated();
        if (EffectSet.getBackgroundAnimated(this.effectSet).isEmpty() && EffectSet.getForegroundAnimated(this.effectSet).isEmpty()) {
            return;
        }
        EffectSet.release(this.effectSet, this);
    }

    public final void setPayload(BackgroundPayload backgroundPayload) {
        // A null on either side always counts as a change, so passing null again releases and
        // rebuilds each time. The old set is released before the new one is built, so its decoder
        // indices go back to venus before the new set asks for indices.
        if (this.payload == null || backgroundPayload == null || !this.payload.isSameBackgroundPayload(backgroundPayload)) {
            this.payload = backgroundPayload;
            EffectSet.release(this.effectSet, this);
            this.effectSet = new EffectSet(this, backgroundPayload);
        }
    }

    /**
     * One payload's stickers, kept as animated decoders and static textures for each of the two
     * layers. Both lists for a layer target the same filter.
     */
    public static final class EffectSet {

        private final List<BackgroundDecoder> backgroundAnimated = new ArrayList<>();
        private final List<StaticTexture> backgroundStatics = new ArrayList<>();
        private final List<BackgroundDecoder> foregroundAnimated = new ArrayList<>();
        private final List<StaticTexture> foregroundStatics = new ArrayList<>();
        private final BackgroundHelper helper;
        private final BackgroundPayload payload;
        private boolean initialized;

        private EffectSet(BackgroundHelper backgroundHelper, BackgroundPayload backgroundPayload) {
            // Stickers are loaded only when the payload carries a background setting. A null
            // payload or setting yields an empty set.
            boolean hasSetting = (backgroundPayload == null || backgroundPayload.getBackgroundSetting() == null) ? false : true;
            this.helper = backgroundHelper;
            this.payload = backgroundPayload;
            // With no helper there are no filters or venus to use, so the set stays empty.
            if (backgroundHelper == null) {
                return;
            }
            // Take each filter's lock once so that work already holding it completes first.
            if (backgroundHelper.foregroundFilter != null) {
                synchronized (backgroundHelper.foregroundFilter.auxLock) {
                }
            }
            if (backgroundHelper.backgroundFilter != null) {
                synchronized (backgroundHelper.backgroundFilter.auxLock) {
                }
            }
            if (hasSetting) {
                loadStickers(backgroundHelper);
            }
        }

        public static List<BackgroundDecoder> getBackgroundAnimated(EffectSet effectSet) {
            return effectSet.backgroundAnimated;
        }

        public static List<BackgroundDecoder> getForegroundAnimated(EffectSet effectSet) {
            return effectSet.foregroundAnimated;
        }

        /**
         * Both filters must be non-null here because each one is dereferenced. For each layer,
         * every decoder is stopped and its stream index handed back to venus, the list is cleared,
         * and the layer's animated flag is cleared. A texture reset is then queued on that
         * filter's draw queue, so the GL work runs on the draw side rather than on this thread.
         */
        public static void release(EffectSet effectSet, BackgroundHelper backgroundHelper) {
            Iterator<BackgroundDecoder> backgroundIterator = effectSet.backgroundAnimated.iterator();
            while (backgroundIterator.hasNext()) {
                BackgroundDecoder decoder = backgroundIterator.next();
                decoder.stopDecoding();
                backgroundHelper.venus.returnDecoderIndex(decoder.streamId);
            }
            effectSet.backgroundAnimated.clear();
            backgroundHelper.backgroundFilter.animatedUpdatePending = false;
            BackgroundFirstTextureReset releaseTexturesTask = new BackgroundFirstTextureReset();
            releaseTexturesTask.filter = backgroundHelper.backgroundFilter;
            backgroundHelper.backgroundFilter.runOnDraw(releaseTexturesTask);
            Iterator<BackgroundDecoder> foregroundIterator = effectSet.foregroundAnimated.iterator();
            while (foregroundIterator.hasNext()) {
                BackgroundDecoder decoder = foregroundIterator.next();
                decoder.stopDecoding();
                backgroundHelper.venus.returnDecoderIndex(decoder.streamId);
            }
            effectSet.foregroundAnimated.clear();
            backgroundHelper.foregroundFilter.animatedUpdatePending = false;
            BackgroundFirstTextureReset releaseTexturesTask2 = new BackgroundFirstTextureReset();
            releaseTexturesTask2.filter = backgroundHelper.foregroundFilter;
            backgroundHelper.foregroundFilter.runOnDraw(releaseTexturesTask2);
            // Static lists are cleared before the second reset tasks are queued. After that, the
            // following drawFrames has nothing to re-upload, and the filters are marked as having
            // a static update pending.
            effectSet.backgroundStatics.clear();
            effectSet.foregroundStatics.clear();
            GPUImageBackgroundFilter foregroundFilter = effectSet.helper.foregroundFilter;
            foregroundFilter.staticUpdatePending = true;
            BackgroundSecondTextureReset updateTextureTask = new BackgroundSecondTextureReset();
            updateTextureTask.filter = foregroundFilter;
            foregroundFilter.runOnDraw(updateTextureTask);
            GPUImageBackgroundFilter backgroundFilter = effectSet.helper.backgroundFilter;
            backgroundFilter.staticUpdatePending = true;
            BackgroundSecondTextureReset updateTextureTask2 = new BackgroundSecondTextureReset();
            updateTextureTask2.filter = backgroundFilter;
            backgroundFilter.runOnDraw(updateTextureTask2);
            effectSet.initialized = true;
        }

        /**
         * Foregrounds are processed before backgrounds. A sticker whose type equals "animated"
         * becomes a decoder, taking a fresh decoder index from venus and starting at its
         * bestFrameIndex. Every other type is read as an image file named rootFolder + "/" +
         * fileName.
         */
        private void loadStickers(BackgroundHelper backgroundHelper) {
            Iterator<BackgroundPayload.BackgroundSticker> foregroundIterator = this.payload.getBackgroundSetting().foregrounds.iterator();
            while (foregroundIterator.hasNext()) {
                BackgroundPayload.BackgroundSticker sticker = foregroundIterator.next();
                if (sticker.stickerType.equals("animated")) {
                    this.foregroundAnimated.add(new BackgroundDecoder.SecondaryBackgroundDecoder(backgroundHelper, sticker, this.payload.getBackgroundSetting().rootFolder, backgroundHelper.venus.getDecoderIndex(), sticker.bestFrameIndex));
                } else {
                    Bitmap bitmap = BitmapUtils.getBitmap(AppContext.get(), this.payload.getBackgroundSetting().rootFolder + "/" + sticker.fileName, BitmapUtils.defaultOpt);
                    try {
                        // bitmapToBytes throws on a null or unsupported bitmap. The catch logs it
                        // and skips that sticker, so one bad file does not stop the rest from
                        // loading.
                        this.foregroundStatics.add(new StaticTexture(ByteBuffer.wrap(BackgroundHelper.bitmapToBytes(bitmap)), TextureAlignmentUtil.AlignMode.of(sticker.alignMode), bitmap.getWidth(), bitmap.getHeight(), (byte) 0));
                    } catch (Exception e) {
                        Log.d("BackgroundHelper", "setup foreground static effect failed. path: " + this.payload.getBackgroundSetting().rootFolder + "/" + sticker.fileName, e);
                    }
                }
            }
            Iterator<BackgroundPayload.BackgroundSticker> backgroundIterator = this.payload.getBackgroundSetting().backgrounds.iterator();
            while (backgroundIterator.hasNext()) {
                BackgroundPayload.BackgroundSticker sticker = backgroundIterator.next();
                if (sticker.stickerType.equals("animated")) {
                    this.backgroundAnimated.add(new BackgroundDecoder.MainBackgroundDecoder(backgroundHelper, sticker, this.payload.getBackgroundSetting().rootFolder, backgroundHelper.venus.getDecoderIndex(), sticker.bestFrameIndex));
                } else {
                    Bitmap bitmap = BitmapUtils.getBitmap(AppContext.get(), this.payload.getBackgroundSetting().rootFolder + "/" + sticker.fileName, BitmapUtils.defaultOpt);
                    if (bitmap != null) {
                        // Unlike the foreground path, this copies the raw pixels including any row
                        // padding, since getByteCount is rowBytes times height. A null bitmap is
                        // logged and skipped.
                        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
                        bitmap.copyPixelsToBuffer(buffer);
                        this.backgroundStatics.add(new StaticTexture(buffer, TextureAlignmentUtil.AlignMode.of(sticker.alignMode), bitmap.getWidth(), bitmap.getHeight(), (byte) 0));
                    } else {
                        Log.d("BackgroundHelper", "backgroundBitmap is null. path: " + this.payload.getBackgroundSetting().rootFolder + "/" + sticker.fileName, new NotAnError());
                    }
                }
            }
        }

        /**
         * In preview mode each decoder seeks; otherwise it advances a frame.
         */
        private void updatePlayers(Iterable<BackgroundDecoder> iterable) {
            Iterator<BackgroundDecoder> it = iterable.iterator();
            while (it.hasNext()) {
                BackgroundDecoder next = it.next();
                if (this.helper.previewMode) {
                    next.seekFrame();
                } else {
                    next.advanceFrame();
                }
            }
        }

        /**
         * Runs on each draw call and re-queues an upload of every static texture, so the filters
         * receive these buffers again each frame. Entries with a null buffer queue nothing.
         */
        public final void drawFrames() {
            for (StaticTexture staticTexture : this.foregroundStatics) {
                GPUImageBackgroundFilter filter = this.helper.foregroundFilter;
                ByteBuffer buffer = staticTexture.buffer;
                int width = staticTexture.width;
                int height = staticTexture.height;
                TextureAlignmentUtil.AlignMode alignMode = staticTexture.alignMode;
                if (buffer == null) {
                    filter.getClass();
                } else {
                    filter.staticUpdatePending = true;
                    BackgroundAlignedTextureUploader uploader = new BackgroundAlignedTextureUploader();
                    uploader.filter = filter;
                    uploader.buffer = buffer;
                    uploader.width = width;
                    uploader.height = height;
                    uploader.alignMode = alignMode;
                    // The same uploader setup is used for both layers; only the target filter
                    // differs.
                    uploader.flag = true;
                    filter.runOnDraw(uploader);
                }
            }
            for (StaticTexture staticTexture : this.backgroundStatics) {
                GPUImageBackgroundFilter filter = this.helper.backgroundFilter;
                ByteBuffer buffer = staticTexture.buffer;
                int width = staticTexture.width;
                int height = staticTexture.height;
                TextureAlignmentUtil.AlignMode alignMode = staticTexture.alignMode;
                if (buffer == null) {
                    filter.getClass();
                } else {
                    filter.staticUpdatePending = true;
                    BackgroundAlignedTextureUploader uploader = new BackgroundAlignedTextureUploader();
                    uploader.filter = filter;
                    uploader.buffer = buffer;
                    uploader.width = width;
                    uploader.height = height;
                    uploader.alignMode = alignMode;
                    uploader.flag = true;
                    filter.runOnDraw(uploader);
                }
            }
        }

        public final void pauseAnimated() {
            updatePlayers(this.foregroundAnimated);
            updatePlayers(this.backgroundAnimated);
        }

        /**
         * Only stops decoding. The decoders stay listed and keep their venus indices until release
         * is called.
         */
        public final void releaseAnimated() {
            Iterator<BackgroundDecoder> foregroundIterator = this.foregroundAnimated.iterator();
            while (foregroundIterator.hasNext()) {
                foregroundIterator.next().stopDecoding();
            }
            Iterator<BackgroundDecoder> backgroundIterator = this.backgroundAnimated.iterator();
            while (backgroundIterator.hasNext()) {
                backgroundIterator.next().stopDecoding();
            }
        }

        public static final class StaticTexture {
            private ByteBuffer buffer;
            private TextureAlignmentUtil.AlignMode alignMode;
            private int height;
            private int width;

            private StaticTexture(ByteBuffer byteBuffer, TextureAlignmentUtil.AlignMode alignMode, int width, int height) {
                this.buffer = byteBuffer;
                this.alignMode = alignMode;
                this.width = width;
                this.height = height;
            }

            /**
             * The byte argument is ignored; this overload only forwards to the private
             * constructor.
             */
            public StaticTexture(ByteBuffer byteBuffer, TextureAlignmentUtil.AlignMode alignMode, int width, int height, byte b) {
                this(byteBuffer, alignMode, width, height);
            }
        }
    }
}
