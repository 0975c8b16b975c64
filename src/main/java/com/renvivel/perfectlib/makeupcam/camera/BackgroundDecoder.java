/*
 * Decodes a background sticker stream frame by frame into one reusable RGBA direct buffer and
 * hands each frame to a GPU filter. The constructor calls stopDecode and then asyncDecode for its
 * streamId, and sizes the buffer from the reported dimensions. advanceFrame paces playback by
 * wall-clock time, while seekFrame restarts the stream and decodes forward to maxImageIndex. Both
 * call drawFrame while holding holder.lock. Each subclass's drawFrame queues the shared buffer on
 * either the background filter or the foreground filter.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.torletro.clgpuimage.cosmetic.BufferUpdateRunnable;
import com.torletro.clgpuimage.cosmetic.GPUImageBackgroundFilter;
import com.torletro.clgpuimage.util.TextureAlignmentUtil;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.AppendLogger;
import com.renvivel.perfectlib.ymk.engine.MutableInteger;

import java.nio.ByteBuffer;

/**
 * Decode background video stream and render a frame.
 */
abstract class BackgroundDecoder {
    private static final String TAG = "BackgroundDecodeInfo";
    // RGBA
    private static final int PIXEL_CHANNEL = 4;
    /**
     * Milliseconds seekFrame sleeps after each decode request, whether it succeeded or failed.
     */
    private static final long SEEK_REQUEST_DELAY = 10L;
    /**
     * Failed decode requests in a row after which seeking gives up, about one second of retries.
     */
    private static final int MAX_FAILED_SEEK_REQUESTS = 100;

    /**
     * Passed to every decoder call, so each instance drives only its own stream.
     */
    final int streamId;
    final int width;
    final int height;
    final BackgroundHelper holder;
    final ByteBuffer pixelBuffer;
    protected String alignMode;
    private final Decoder decoder;
    private String filePath;
    private boolean isReady;
    /**
     * Wall-clock milliseconds at which advanceFrame may decode the next frame; 0 means playback
     * has not started yet.
     */
    private long nextUpdateTime;
    /**
     * seekFrame keeps decoding until the stream reports a next index greater than this.
     */
    private int maxImageIndex;

    private BackgroundDecoder(BackgroundHelper holder, BackgroundPayload.BackgroundSticker sticker, String storePath, int streamId, int maxImageIndex) {
        this.holder = holder;
        this.streamId = streamId;
        this.maxImageIndex = maxImageIndex;
        this.filePath = storePath + "/" + sticker.fileName;
        this.isReady = false;
        this.alignMode = sticker.alignMode;

        decoder = Decoder.VenusDecoder.create(holder.venus);
        final MutableInteger widthOutput = new MutableInteger();
        final MutableInteger heightOutput = new MutableInteger();
        // stopDecode is called on this streamId before asyncDecode starts it on the sticker file.
        stopDecoding();
        final boolean decodeSuccess = decoder.asyncDecode(streamId, filePath, false, widthOutput, heightOutput);
        if (decodeSuccess) {
            width = widthOutput.value;
            height = heightOutput.value;
        } else {
            AppendLogger.appendAndLog(new StringBuilder("Call asyncDecode() failed!!! backgroundPath="), filePath, 5, TAG);
            width = 0;
            height = 0;
        }
        // Four bytes per pixel, for example 720 x 1280 x 4 = 3,686,400 bytes; after a failed
        // asyncDecode the buffer has zero capacity and width stays 0.
        pixelBuffer = ByteBuffer.allocateDirect(width * height * PIXEL_CHANNEL);
    }

    public final void advanceFrame() {
        final long currentTime = System.currentTimeMillis();
        // On the first call the schedule is anchored to now, so the first frame decodes at once.
        if (nextUpdateTime <= 0) {
            this.nextUpdateTime = currentTime;
        }

        // Calls before nextUpdateTime do nothing. For example, with nextUpdateTime 1000 and delay
        // 40 the next slot is 1040; if the next call arrives at 2000, the slot becomes max(1500,
        // 1040) = 1500, so catching up is limited to half a second.
        if (currentTime >= nextUpdateTime) {
            final MutableInteger delay = new MutableInteger();
            final MutableInteger nextImageIndex = new MutableInteger();
            final MutableInteger totalImageCount = new MutableInteger();
            boolean decodeImageSuccess = decoder.getNextImage(streamId, pixelBuffer, width, height, delay, nextImageIndex, totalImageCount);
            if (decodeImageSuccess) {
                // Moves the position back to 0 so the filter reads the frame from its first byte.
                pixelBuffer.rewind();
                // The same lock guards the draw in seekFrame, so the two paths never queue frames
                // at the same time.
                synchronized (holder.lock) {
                    drawFrame();
                }
                // Schedule the next frame after its delay, never more than 500 ms behind now
                nextUpdateTime = Math.max(currentTime - 500, nextUpdateTime + delay.value);
            } else {
                Log.w(TAG, "Call getNextImage() failed!!!");
            }
        }
    }

    abstract public void drawFrame();

    /**
     * Blocking. It restarts the stream and decodes forward until the index passes maxImageIndex,
     * the stream ends or MAX_FAILED_SEEK_REQUESTS requests in a row fail, sleeping between
     * requests. The last decoded frame is then drawn.
     */
    public final void seekFrame() {
        int nextImageIndex = 0;
        int failedRequests = 0;
        boolean decodeImageSuccess = false;
        // Seeking always starts from the beginning of the stream, not from the current playback
        // position.
        decoder.resetDecoder(streamId);
        try {
            // A failed request leaves nextImageIndex unchanged, so the same range is requested
            // again after the delay, until too many requests in a row have failed.
            while (width > 0 && nextImageIndex <= maxImageIndex) {
                final MutableInteger delay = new MutableInteger();
                final MutableInteger currentImageIndex = new MutableInteger();
                final MutableInteger totalImageCount = new MutableInteger();
                try {
                    decodeImageSuccess = decoder.getNextImage(streamId, pixelBuffer, width, height, delay, currentImageIndex, totalImageCount);
                } catch (Throwable t) {
                    Log.d(TAG, "Call getNextImage() failed", t);
                    break;
                }
                if (decodeImageSuccess) {
                    // An index of -1 ends the stream; decodeImageSuccess stays true, so the draw
                    // below still runs.
                    if (currentImageIndex.value == -1) {
                        //end of decoding
                        break;
                    } else {
                        pixelBuffer.rewind();
                        // For example, with maxImageIndex 5, a reported index of 6 ends the loop
                        // on the next check.
                        nextImageIndex = currentImageIndex.value;
                        failedRequests = 0;
                        Log.verbose(TAG, "Success! next image index=" + currentImageIndex.value);
                    }
                } else if (++failedRequests >= MAX_FAILED_SEEK_REQUESTS) {
                    break;
                }

                Thread.sleep(SEEK_REQUEST_DELAY);
            }

            // Only the result of the last request counts; if width is 0, the loop never runs and
            // the warning is logged.
            if (decodeImageSuccess) {
                synchronized (holder.lock) {
                    drawFrame();
                }
            } else {
                Log.w(TAG, "Call getNextImage() failed!!!");
            }
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public final void stopDecoding() {
        decoder.stopDecode(streamId);
    }

    /**
     * Sends decoded frames to holder.backgroundFilter.
     */
    public static final class MainBackgroundDecoder extends BackgroundDecoder {
        public MainBackgroundDecoder(BackgroundHelper holder, BackgroundPayload.BackgroundSticker sticker, String storePath, int streamId, int maxImageIndex) {
            super(holder, sticker, storePath, streamId, maxImageIndex);
        }

        @Override
        public void drawFrame() {
            GPUImageBackgroundFilter filter = holder.backgroundFilter;
            // The sticker's align mode string is turned into an AlignMode for the upload task.
            TextureAlignmentUtil.AlignMode mode = TextureAlignmentUtil.AlignMode.of(alignMode);
            if (pixelBuffer != null) {
                // The flag is set before the task is queued; the upload itself runs later, when
                // the filter runs its draw queue.
                filter.bufferUpdated = true;
                BufferUpdateRunnable task = new BufferUpdateRunnable();
                task.filter = filter;
                task.buffer = pixelBuffer;
                task.height = height;
                task.width = width;
                task.flip = false;
                task.alignMode = mode;
                filter.runOnDraw(task);
            }
        }
    }

    /**
     * Same as the main decoder, but frames go to holder.foregroundFilter.
     */
    public static final class SecondaryBackgroundDecoder extends BackgroundDecoder {
        public SecondaryBackgroundDecoder(BackgroundHelper holder, BackgroundPayload.BackgroundSticker sticker, String storePath, int streamId, int maxImageIndex) {
            super(holder, sticker, storePath, streamId, maxImageIndex);
        }

        @Override
        public void drawFrame() {
            GPUImageBackgroundFilter filter = holder.foregroundFilter;
            TextureAlignmentUtil.AlignMode mode = TextureAlignmentUtil.AlignMode.of(alignMode);
            if (pixelBuffer != null) {
                filter.bufferUpdated = true;
                BufferUpdateRunnable task = new BufferUpdateRunnable();
                task.filter = filter;
                task.buffer = pixelBuffer;
                task.height = height;
                task.width = width;
                task.flip = false;
                task.alignMode = mode;
                filter.runOnDraw(task);
            }
        }
    }

}
