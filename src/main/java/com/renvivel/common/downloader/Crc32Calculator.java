package com.renvivel.common.downloader;

import java.util.zip.CRC32;

/**
 * Running CRC-32 of the bytes written to a VerifiedFileOutputStream, checked against the CRC the
 * zip entry declares.
 */
public final class Crc32Calculator {
    public long expectedCrc;
    private final CRC32 crc = new CRC32();

    public void update(byte[] b, int off, int len) {
        crc.update(b, off, len);
    }

    public boolean matches() {
        return crc.getValue() == (expectedCrc & 0xFFFFFFFFL);
    }
}
