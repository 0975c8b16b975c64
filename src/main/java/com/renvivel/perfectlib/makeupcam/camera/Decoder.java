/*
 * Defines the operations that decode animated image frames by decoder id: start an asynchronous
 * decode, fetch the next frame into a ByteBuffer, reset, and stop. Each call returns a boolean and
 * passes other results back through the MutableInteger holders it is given. VenusDecoder keeps the
 * BaseVenus instance that does the work, and its create() factory always returns the APNG
 * implementation, which forwards each call to the matching APNG method on that instance.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.core.BaseVenus;
import com.renvivel.perfectlib.ymk.engine.MutableInteger;

import java.nio.ByteBuffer;

public interface Decoder {
    boolean asyncDecode(int decoderId, String path, boolean hasAlphaChannel, MutableInteger retFrameNumber, MutableInteger retFrameRate);

    boolean getNextImage(int decoderId, ByteBuffer byteBuffer, int width, int height, MutableInteger retCurFrame, MutableInteger retTimeStamp, MutableInteger parentDecoder);

    boolean resetDecoder(int parentDecoder);

    boolean stopDecode(int parentDecoder);

    /**
     * Shares the BaseVenus reference with its subclasses through a package-visible field.
     */
    abstract class VenusDecoder implements Decoder {
        final BaseVenus venus;

        public VenusDecoder(BaseVenus venus) {
            this.venus = venus;
        }

        /**
         * Returns an ApngDecoder for every input, so every caller of this factory decodes APNG.
         */
        public static Decoder create(BaseVenus venus) {
            return new ApngDecoder(venus);
        }
    }

    /**
     * Each method makes one direct call to BaseVenus, passing its arguments through unchanged and
     * adding no state or checks.
     */
    final class ApngDecoder extends VenusDecoder {
        public ApngDecoder(BaseVenus venus) {
            super(venus);
        }

        @Override
        public boolean asyncDecode(int decoderId, String path, boolean hasAlphaChannel, MutableInteger retFrameNumber, MutableInteger retFrameRate) {
            return venus.AsyncDecodeApng(decoderId, path, hasAlphaChannel, retFrameNumber, retFrameRate);
        }

        @Override
        public boolean getNextImage(int decoderId, ByteBuffer byteBuffer, int width, int height, MutableInteger retCurFrame, MutableInteger retTimeStamp, MutableInteger parentDecoder) {
            return venus.GetNextApngImage(decoderId, byteBuffer, width, height, retCurFrame, retTimeStamp, parentDecoder);
        }

        @Override
        public boolean resetDecoder(int parentDecoder) {
            return venus.ResetApngDecoder(parentDecoder);
        }

        @Override
        public boolean stopDecode(int parentDecoder) {
            return venus.StopDecodeApng(parentDecoder);
        }
    }
}
