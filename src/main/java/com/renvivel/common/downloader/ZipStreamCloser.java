package com.renvivel.common.downloader;

import java.io.Closeable;
import java.io.IOException;
import java.util.zip.ZipInputStream;

/**
 * Implementation of {@link Closeable} which implements {@link #close()} method by
 * calling {@link ZipInputStream#closeEntry()} instead of {@link Closeable#close()}.
 */
public final class ZipStreamCloser implements Closeable
{
    /**
     * Lets try-with-resources finish one entry while the stream stays open for the next
     * getNextEntry call.
     */
    public final ZipInputStream zipStream;

    public ZipStreamCloser(ZipInputStream zipStream)
    {
        this.zipStream = zipStream;
    }

    @Override
    public final void close() throws IOException
    {
        zipStream.closeEntry();
    }
}
