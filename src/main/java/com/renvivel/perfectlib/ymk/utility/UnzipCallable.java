/*
 * Wraps one unzip of a zip file into a target directory as a Callable, so FileDownloader can defer
 * the work into an RxJava Single, and calling it delegates to FileDownloader.unzip.
 */
package com.renvivel.perfectlib.ymk.utility;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

final class UnzipCallable implements Callable
{
    private final File zipFile;
    private final File unzipTarget;

    private UnzipCallable(File zipFile, File unzipTarget)
    {
        this.zipFile = zipFile;
        this.unzipTarget = unzipTarget;
    }

    public static Callable create(File zipFile, File unzipTarget)
    {
        return new UnzipCallable(zipFile, unzipTarget);
    }

    /**
     * Runs the unzip each time it is called. The raw Callable type makes the result an Object,
     * which is the File returned by unzip.
     */
    @Override
    public final Object call() throws IOException
    {
        return FileDownloader.unzip(zipFile, unzipTarget);
    }
}
