/*
 * Pulls animated sticker frames from a venus decoder slot into a direct buffer and hands them to
 * the renderer's filter. The constructor reads everything from DecoderParams and starts an
 * asynchronous decode, sizing the buffer from the reported frame size. update paces frames by the
 * delay each frame reports, draws under the renderer's filter lock and, for pooled stickers, turns
 * the linked face slot on or off. The two subclasses differ only in which texture upload draw
 * performs.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.AppendLogger;
import com.renvivel.perfectlib.ymk.engine.MutableInteger;

import java.nio.ByteBuffer;

abstract class StickerDecoder {
    final ByteBuffer pixels;
    final FunStickerHelper renderer;
    /**
     * Time in milliseconds when the next frame is due; 0 means not yet scheduled.
     */
    private long nextFrameTime;
    private final boolean pooled;
    private FaceDistortionHelper slotPool;
    private int decoderIndex;

    private StickerDecoder(DecoderParams decoderParams) {
        this.renderer = DecoderParams.getRenderer(decoderParams);
        this.slotPool = DecoderParams.getSlotPool(decoderParams);
        this.decoderIndex = DecoderParams.getDecoderIndex(decoderParams);
        this.textureId = DecoderParams.getTextureId(decoderParams);
        this.index = DecoderParams.getIndex(decoderParams);
        this.decoder = Decoder.VenusDecoder.create(DecoderParams.getRenderer(decoderParams).venus);
        this.pooled = DecoderParams.isPooled(decoderParams);
        MutableInteger outWidth = new MutableInteger();
        MutableInteger outHeight = new MutableInteger();
        // Stops whatever is still decoding on this slot before the new decode starts on it.
        stop();
        if (this.decoder.asyncDecode(this.decoderIndex, DecoderParams.getStickerPath(decoderParams), DecoderParams.isEventTriggered(decoderParams), outWidth, outHeight)) {
            this.width = outWidth.value;
            this.height = outHeight.value;
        } else {
            AppendLogger.appendAndLog(new StringBuilder("Call asyncDecode() failed!!! stickerPath="), DecoderParams.getStickerPath(decoderParams), 5, "DecodeInfo");
            this.height = 0;
            // On failure the size is 0x0, so the buffer has zero capacity.
            this.width = 0;
        }
        // Four bytes per pixel; for example, 256x128 gives 131072 bytes.
        this.pixels = ByteBuffer.allocateDirect((this.width * this.height) << 2);
    }

    public StickerDecoder(DecoderParams decoderParams, byte b) {
        this(decoderParams);
    }

    /**
     * Only pooled stickers have a face slot to turn off.
     */
    private void releaseSlot() {
        if (this.pooled) {
            this.slotPool.disableFace(this.index);
        }
    }

    public abstract void draw();

    /**
     * Clearing nextFrameTime makes the next active update draw at once.
     */
    public final void reset() {
        this.decoder.resetDecoder(this.decoderIndex);
        this.nextFrameTime = 0L;
    }

    public final void stop() {
        this.decoder.stopDecode(this.decoderIndex);
    }

    /**
     * An inactive update only releases the slot and does no decoding.
     */
    public final void update(boolean active) {
        if (!active) {
            releaseSlot();
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (this.nextFrameTime <= 0) {
            this.nextFrameTime = currentTimeMillis;
        }
        if (currentTimeMillis >= this.nextFrameTime) {
            MutableInteger mutableInteger = new MutableInteger();
            MutableInteger mutableInteger2 = new MutableInteger();
            MutableInteger mutableInteger3 = new MutableInteger();
            // The first output is the frame's delay and drives the pacing below; the other two
            // outputs are not read.
            if (this.decoder.getNextImage(this.decoderIndex, this.pixels, this.width, this.height, mutableInteger, mutableInteger2, mutableInteger3)) {
                // Rewinding lets draw read the frame from the start of the buffer.
                this.pixels.rewind();
                synchronized (this.renderer.filterLock) {
                    draw();
                    if (this.pooled) {
                        this.slotPool.enableFace(this.index);
                    }
                }
                // The schedule advances by the frame delay but never trails the clock by more than
                // 500 ms. For example, next 1000, delay 40 and now 1010 give 1040. If now is 3000,
                // the result is max(2500, 1040) = 2500, so the next update is still due and
                // catches up.
                this.nextFrameTime = Math.max(currentTimeMillis - 500, this.nextFrameTime + mutableInteger.value);
                return;
            }
            Log.log(5, "DecodeInfo", "Call getNextImage() failed!!!");
            // nextFrameTime is left unchanged, so the fetch is retried on the next update.
            releaseSlot();
        }
    }

    private final Decoder decoder;
    final int height;
    final int index;
    final int textureId;
    final int width;

    public static final class ImageStickerDecoder extends StickerDecoder {
        ImageStickerDecoder(DecoderParams decoderParams) {
            super(decoderParams, (byte) 0);
        }

        public ImageStickerDecoder(DecoderParams decoderParams, byte b) {
            this(decoderParams);
        }

        @Override
        public final void draw() {
            // Uploads the frame into the sticker texture identified by textureId.
            this.renderer.filter.updateStickerTexture(this.pixels, this.width, this.height, this.textureId);
        }
    }

    public static final class MaskStickerDecoder extends StickerDecoder {
        MaskStickerDecoder(DecoderParams decoderParams) {
            super(decoderParams, (byte) 0);
        }

        public MaskStickerDecoder(DecoderParams decoderParams, byte b) {
            this(decoderParams);
        }

        @Override
        public final void draw() {
            // Also passes index, so the frame is bound to that face slot.
            this.renderer.filter.updateFaceStickerTexture(this.pixels, this.width, this.height, this.textureId, this.index);
        }
    }

    public static final class DecoderParams {
        private final FunStickerHelper renderer;
        private final FaceDistortionHelper slotPool;
        private final int decoderIndex;
        private final int textureId;
        private final int index;
        private final String stickerPath;
        private final boolean eventTriggered;
        private final boolean pooled;

        public DecoderParams(FunStickerHelper funStickerHelper, FaceDistortionHelper faceDistortionHelper, FunStickerTemplate.TriggerableSticker triggeredSticker, String folder, int decoderIndex, int textureId, int index) {
            this.renderer = funStickerHelper;
            this.slotPool = faceDistortionHelper;
            this.decoderIndex = decoderIndex;
            this.textureId = textureId;
            this.index = index;
            this.stickerPath = triggeredSticker.getFilePath(folder);
            int triggerEventOrdinal = triggeredSticker.getTriggerEventOrdinal();
            // True only for the three trigger events that fire once.
            this.eventTriggered = triggerEventOrdinal == FunStickerTemplate.TriggerableSticker.TriggerEvent.EYE_BLINKING_EVENT_ONCE.ordinal() || triggerEventOrdinal == FunStickerTemplate.TriggerableSticker.TriggerEvent.MOUTH_OPENING_EVENT_ONCE.ordinal() || triggerEventOrdinal == FunStickerTemplate.TriggerableSticker.TriggerEvent.MOUTH_CLOSING_EVENT_ONCE.ordinal();
            // A sticker linked to a distortion shares its face slot with the distortion pool.
            this.pooled = triggeredSticker.linkedDistortion != null;
        }

        public static int getTextureId(DecoderParams decoderParams) {
            return decoderParams.textureId;
        }

        public static int getDecoderIndex(DecoderParams decoderParams) {
            return decoderParams.decoderIndex;
        }

        public static String getStickerPath(DecoderParams decoderParams) {
            return decoderParams.stickerPath;
        }

        public static FaceDistortionHelper getSlotPool(DecoderParams decoderParams) {
            return decoderParams.slotPool;
        }

        public static boolean isPooled(DecoderParams decoderParams) {
            return decoderParams.pooled;
        }

        public static boolean isEventTriggered(DecoderParams decoderParams) {
            return decoderParams.eventTriggered;
        }

        public static int getIndex(DecoderParams decoderParams) {
            return decoderParams.index;
        }

        public static FunStickerHelper getRenderer(DecoderParams decoderParams) {
            return decoderParams.renderer;
        }
    }
}
