package com.renvivel.common.downloader;

import com.google.common.hash.Hashing;

import hashing.FileHashes;
import verification.VerifiedFileOutputStream;

import java.io.File;
import java.util.zip.ZipException;

/**
 * Rejects a file whose hash differs from expectedCrc. Set expectedCrc before verify runs.
 */
public final class CrcVerifier implements VerifiedFileOutputStream.Verifier
{
    /**
     * Only the low 32 bits are compared: (int) turns 0xFFFFFFFFL into -1.
     */
    public long expectedCrc;

    @Override
    public final void verify(File file) throws ZipException
    {
        // the expected CRC is an unsigned 32-bit value held in a long
        if (FileHashes.hash(file, Hashing.a()).b() != (int) expectedCrc)
        {
            throw new ZipException("CRC mismatch. The disk is bad.");
        }
    }
}
