package com.renvivel.common.downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipException;

/**
 * Writes one extracted file. On close, a file whose copy did not complete, or whose CRC differs
 * from the one expected, is deleted; a CRC mismatch is thrown as ZipException.
 */
public final class VerifiedFileOutputStream extends FileOutputStream {
    private final File file;
    public Crc32Calculator crcCalculator;
    public boolean completed;

    public VerifiedFileOutputStream(File file) throws IOException {
        super(file);
        this.file = file;
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[]{(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        super.write(b, off, len);
        if (crcCalculator != null) {
            crcCalculator.update(b, off, len);
        }
    }

    @Override
    public void close() throws IOException {
        super.close();
        if (!completed) {
            file.delete();
        } else if (crcCalculator != null && !crcCalculator.matches()) {
            file.delete();
            throw new ZipException("CRC mismatch: " + file);
        }
    }
}
