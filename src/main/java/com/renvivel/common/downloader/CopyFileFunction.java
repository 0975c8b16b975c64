/*
 * Extracts the zip archive in the given file into destination and returns that directory, for use
 * as a transform step on a downloaded file.
 */
package com.renvivel.common.downloader;

import com.google.common.base.Function;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class CopyFileFunction implements Function<File, File>
{
    public File destination;

    @Override
    public final File apply(File source)
    {
        System.nanoTime();
        final File dir = destination;
        try
        {
            UnzipHelper.unzipFile(source, dir);
        }
        catch (IOException e)
        {
            // Function.apply cannot throw checked exceptions.
            throw new UncheckedIOException(e);
        }
        return dir;
    }
}
