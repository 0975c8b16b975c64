/*
 * Builds still-picture frames for FrameProcessingThread and converts an ARGB bitmap into an NV21
 * byte buffer. getNV21 copies the pixels into an int array, sizes the output, and fills it with
 * encodeYUV420SP. When asked to, it recycles the bitmap afterwards, so the caller must not use it
 * again.
 */
package com.renvivel.perfectlib.makeupcam.utility;

import android.graphics.Bitmap;

import com.renvivel.perfectlib.core.FrameProcessingThread;

public final class CameraUtils {

    private CameraUtils() {}

    public static class PictureTaken {
        private PictureTaken() {}

        /**
         * The byte array is stored by reference, and the frame gets no listener and a timestamp of
         * -1.
         */
        public static FrameProcessingThread.Frame newFrame(final byte[] data, final int width, final int height) {
            final FrameProcessingThread.Frame frame = new FrameProcessingThread.Frame();
            frame.data = data;
            frame.width = width;
            frame.height = height;
            frame.listener = null;
            frame.timestamp = -1;
            return frame;
        }

        public static byte[] getNV21(final Bitmap bitmap, final boolean recycle) {
            final int inputWidth = bitmap.getWidth();
            final int inputHeight = bitmap.getHeight();

            // One packed ARGB int per pixel; 640x480 needs 307200 ints.
            int[] argb = new int[inputWidth * inputHeight];

            bitmap.getPixels(argb, 0, inputWidth, 0, 0, inputWidth, inputHeight);

            // NV21 size: width*height luma bytes plus one V/U pair per 2x2 block (partial blocks
            // at odd edges included), e.g. 640x480 gives 307200 + 153600 = 460800.
            byte[] yuv = new byte[inputWidth * inputHeight + 2 * ((inputWidth + 1) / 2) * ((inputHeight + 1) / 2)];
            encodeYUV420SP(yuv, argb, inputWidth, inputHeight);

            // Recycling is safe only here, after getPixels has copied the pixels out.
            if (recycle)
                bitmap.recycle();

            return yuv;
        }

        // Y plane followed by interleaved V/U samples (NV21)
        private static void encodeYUV420SP(byte[] yuv420sp, int[] argb, int width, int height)
        {
            final int frameSize = width * height;

            int yIndex = 0;
            // Chroma pairs start right after the width*height luma bytes.
            int uvIndex = frameSize;

            int R, G, B, Y, U, V;
            int index = 0;
            for (int j = 0; j < height; j++)
            {
                for (int i = 0; i < width; i++)
                {
                    // Alpha in the top byte is ignored; only R, G and B feed the conversion.
                    R = (argb[index] >> 16) & 0xff;
                    G = (argb[index] >> 8) & 0xff;
                    B = (argb[index]) & 0xff;

                    Y = (int)(0.2999 * R + 0.587 * G + 0.114 * B);
                    U = (int)(-0.169 * R - 0.331 * G + 0.5 * B + 128);
                    V = (int)(0.5 * R - 0.419 * G - 0.081 * B + 128);

                    // Results are clamped to 0..255 before narrowing to a byte.
                    yuv420sp[yIndex++] = (byte) (Y < 0 ? 0 : (Y > 255 ? 255 : Y));

                    // A chroma pair is written only on even rows at even pixel indices, V before U
                    // as NV21 orders it.
                    if (j % 2 == 0 && index % 2 == 0)
                    {
                        yuv420sp[uvIndex++] = (byte) (V < 0 ? 0 : (V > 255 ? 255 : V));
                        yuv420sp[uvIndex++] = (byte) (U < 0 ? 0 : (U > 255 ? 255 : U));
                    }

                    index++;
                }
            }
        }
    }
}
