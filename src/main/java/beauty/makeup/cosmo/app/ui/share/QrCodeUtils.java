/*
 * Holds two independent static helpers. One scores a QR ByteMatrix for long runs of equal cells
 * along rows or along columns. The other walks the big-endian table directory of a mapped font
 * buffer to find one table by tag, then finds an entry inside that table by either of two tags and
 * parses the data there as a MetadataList. Neither keeps state between calls.
 */
package beauty.makeup.cosmo.app.ui.share;

import androidx.emoji2.text.flatbuffer.MetadataList;

import com.google.zxing.qrcode.encoder.ByteMatrix;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;

public final class QrCodeUtils {

    // Sums (run length - 2) over all runs of five or more equal cells, by rows or by columns
    public static int runLengthPenalty(ByteMatrix matrix, boolean horizontal) {
        // For a column scan the roles swap: each line is a column, and it runs down the height.
        int lineLength = matrix.getWidth();
        int height = matrix.getHeight();
        int lineCount = horizontal ? height : lineLength;
        if (!horizontal) {
            lineLength = height;
        }
        int penalty = 0;
        for (int line = 0; line < lineCount; line++) {
            // previous starts at -1, so the first cell opens a run. If that cell already holds -1,
            // the run grows from 0 to 1, which gives the same length.
            byte previous = -1;
            int runLength = 0;
            for (int cell = 0; cell < lineLength; cell++) {
                byte[][] cells = matrix.getArray();
                byte value;
                if (horizontal) {
                    value = cells[line][cell];
                } else {
                    value = cells[cell][line];
                }
                if (value == previous) {
                    runLength++;
                } else {
                    // A run is scored when the value changes. For the row 1,1,1,1,1,1,0, the six
                    // 1s add 4 when the 0 arrives, and the final single 0 adds nothing.
                    if (runLength >= 5) {
                        runLength -= 2;
                        penalty += runLength;
                    }
                    runLength = 1;
                    previous = value;
                }
            }
            // No change of value closes the last run of a line, so it is scored here before the
            // next line resets the count.
            if (runLength >= 5) {
                runLength -= 2;
                penalty = runLength + penalty;
            }
        }
        return penalty;
    }

    public static MetadataList readMetadata(MappedByteBuffer mappedByteBuffer) throws IOException {
        // A duplicate moves only its own position, so the caller's buffer keeps its position.
        ByteBuffer byteBuffer = mappedByteBuffer.duplicate();
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        // Skip the font version and read the table count
        ((Buffer) byteBuffer).position(byteBuffer.position() + 4);
        // The masks read 16- and 32-bit fields as unsigned, and a count above 100 is rejected
        // before the directory is scanned.
        int tableCount = byteBuffer.getShort() & 0xffff;
        if (tableCount > 100) {
            throw new IOException("Cannot read metadata.");
        }
        ((Buffer) byteBuffer).position(byteBuffer.position() + 6);
        int entryIndex = 0;
        int tableIndex = 0;
        long tableOffset;
        // Look up the offset of the metadata table in the table directory
        while (true) {
            if (tableIndex >= tableCount) {
                tableOffset = -1L;
                break;
            }
            int tag = byteBuffer.getInt();
            ((Buffer) byteBuffer).position(byteBuffer.position() + 4);
            tableOffset = byteBuffer.getInt() & 0xffffffffL;
            ((Buffer) byteBuffer).position(byteBuffer.position() + 4);
            if (1835365473 == tag) {
                break;
            }
            tableIndex++;
        }
        if (tableOffset != -1L) {
            // The table offset is absolute, so the skip is taken from the current position, and 12
            // more bytes precede the entry count.
            int skip = (int) (tableOffset - byteBuffer.position());
            ((Buffer) byteBuffer).position(byteBuffer.position() + skip);
            ((Buffer) byteBuffer).position(byteBuffer.position() + 12);
            long entryCount = byteBuffer.getInt() & 0xffffffffL;
            // Each entry is 12 bytes: a tag, an offset from the table start, and a length that is
            // read and ignored. The first entry with either accepted tag is parsed.
            while (entryIndex < entryCount) {
                int tag = byteBuffer.getInt();
                long dataOffset = byteBuffer.getInt() & 0xffffffffL;
                byteBuffer.getInt();
                if (1164798569 != tag && 1701669481 != tag) {
                    entryIndex++;
                    continue;
                }
                ((Buffer) byteBuffer).position((int) (dataOffset + tableOffset));
                // Font tables are big-endian but this embedded data is little-endian: the flatbuffer
                // root switches the order only after the table has been found, then points the
                // table at its root object and vtable.
                return MetadataList.getRootAsMetadataList(byteBuffer);
            }
        }
        throw new IOException("Cannot read metadata.");
    }
}
