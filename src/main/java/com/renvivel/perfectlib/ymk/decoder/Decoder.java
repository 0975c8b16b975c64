/*
 * Defines a frame decoder contract in which each call names its decoder by an integer id, reports
 * success as a boolean, and returns frame counts, sizes and frame numbers through MutableInteger
 * out-parameters. VenusDecoder holds the BaseVenus that does the work, and its factory returns an
 * ApngDecoder, which forwards each of the four calls unchanged to the matching APNG method on that
 * BaseVenus.
 */
package com.renvivel.perfectlib.ymk.decoder;

import com.renvivel.perfectlib.core.BaseVenus;
import com.renvivel.perfectlib.ymk.engine.MutableInteger;

import java.nio.ByteBuffer;

public interface Decoder
{
    boolean asyncDecode(int decoderId, String filePath, boolean repeat, MutableInteger outNumOfFrames, MutableInteger outDurationMs);

    boolean getNextImage(int decoderId, ByteBuffer buffer, int roiX, int roiY, MutableInteger outWidth, MutableInteger outHeight, MutableInteger outCurrentFrameNumber);

    boolean resetDecoder(int decoderId);

    boolean stopDecode(int decoderId);

    abstract class VenusDecoder implements Decoder
    {
        /**
         * Set once in the constructor and shared by subclasses in this package.
         */
        final BaseVenus venus;

        public VenusDecoder(final BaseVenus venus)
        {
            this.venus = venus;
        }

        /**
         * Returns an ApngDecoder for any input, so every Decoder built here decodes APNG.
         */
        public static Decoder create(final BaseVenus venus)
        {
            return new ApngDecoder(venus);
        }
    }

    final class ApngDecoder extends VenusDecoder
    {
        public ApngDecoder(final BaseVenus venus)
        {
            super(venus);
        }

        @Override
        public boolean asyncDecode(final int decoderId, final String filePath, final boolean repeat,
                                   final MutableInteger outNumOfFrames, final MutableInteger outDurationMs)
        {
            // Arguments and the boolean result pass through untouched; the out-parameters are
            // filled by BaseVenus.
            return venus.AsyncDecodeApng(decoderId, filePath, repeat, outNumOfFrames, outDurationMs);
        }

        @Override
        public boolean getNextImage(final int decoderId, final ByteBuffer buffer, final int roiX, final int roiY,
                                    final MutableInteger outWidth, final MutableInteger outHeight, final MutableInteger outCurrentFrameNumber)
        {
            // The caller's buffer and the ROI offsets go straight to BaseVenus, which fills the
            // buffer and the three out-parameters.
            return venus.GetNextApngImage(decoderId, buffer, roiX, roiY, outWidth, outHeight, outCurrentFrameNumber);
        }

        @Override
        public boolean resetDecoder(final int decoderId)
        {
            return venus.ResetApngDecoder(decoderId);
        }

        @Override
        public boolean stopDecode(final int decoderId)
        {
            return venus.StopDecodeApng(decoderId);
        }
    }
}
