/*
 * Asks a list of ImageHeaderParser instances, in order, for an image's orientation or type, from a
 * stream or from a ByteBuffer. The first parser that gives a definite answer wins. If no parser
 * answers, or the input is null, the result is the unknown value: -1 for orientation, UNKNOWN for
 * type. The input is restored before each next parser, so every parser reads from the same
 * starting position.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class a_2 {
    public static int a(@NonNull ArrayPool arrayPool, InputStream inputStream, @NonNull List<ImageHeaderParser> handlers) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        // Reset requires mark support, so a stream without it is wrapped in a
        // RecyclableBufferedInputStream that draws its buffers from the array pool.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // Reset succeeds only while a parser reads at most this limit of 5242880 bytes (5 MiB)
        // past the mark.
        inputStream.mark(5242880);
        int size = handlers.size();
        int index = 0;

        while (true) {
            int orientation = -1;
            if (index >= size) {
                return -1;
            }

            ImageHeaderParser parser = handlers.get(index);

            try {
                orientation = parser.getOrientation(inputStream, arrayPool);
            } finally {
                // Resetting in finally rewinds the stream even when a parser throws, though the
                // exception still ends the search.
                inputStream.reset();
            }

            // For example, with handlers [p1, p2], where p1 returns -1 and p2 returns 6, the
            // stream is reset after p1 and the result is 6.
            if (orientation != -1) {
                return orientation;
            }

            ++index;
        }
    }

    @NonNull
    public static ImageHeaderParser.ImageType b(@NonNull ArrayPool arrayPool, InputStream inputStream, @NonNull List<ImageHeaderParser> handlers) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // Same mark-and-reset setup as the orientation lookup, so that each parser's header read
        // starts at the same byte.
        inputStream.mark(5242880);
        int size = handlers.size();
        int index = 0;

        while (true) {
            ImageHeaderParser.ImageType type;
            if (index >= size) {
                type = ImageHeaderParser.ImageType.UNKNOWN;
                return type;
            }

            ImageHeaderParser parser = handlers.get(index);

            try {
                type = parser.getType(inputStream);
            } finally {
                inputStream.reset();
            }

            // UNKNOWN means this parser cannot tell the type, so the next parser is tried.
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }

            ++index;
        }
    }

    @NonNull
    public static ImageHeaderParser.ImageType c(@NonNull List<ImageHeaderParser> parsers, ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        } else {
            int size = parsers.size();
            int index = 0;

            while (true) {
                ImageHeaderParser.ImageType type;
                if (index >= size) {
                    type = ImageHeaderParser.ImageType.UNKNOWN;
                    return type;
                }

                ImageHeaderParser parser = parsers.get(index);

                try {
                    type = parser.getType(buffer);
                } finally {
                    // Rewinding restores the buffer's position to zero after each parser, even if
                    // that parser throws.
                    bytebuffer.ByteBuffers.rewind(buffer);
                }

                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }

                ++index;
            }
        }
    }
}
