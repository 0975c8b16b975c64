/*
 * First step of the download chain: unzips the downloaded archive into a fresh folder under tmp
 * beside it, records that folder as tempFile, deletes the archive and returns the folder.
 */
package com.renvivel.common.network;

import com.renvivel.common.utility.IOUtils;

import com.renvivel.common.downloader.UnzipHelper;
import com.google.common.base.Function;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class TempFileFunction implements Function<File, File> {
    public FileDownload task;

    @Override
    public File apply(File result) {
        File destDir = task.outputDir;
        if (destDir == null || result == null) {
            return result;
        }

        try {
            // The nanoTime prefix keeps repeated downloads under the same key in separate folders.
            UnzipHelper.unzipFile(result, task.tempFile = new File(result.getParent() + "/tmp/" +
                    System.nanoTime() + "_" + task.cacheKey));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        IOUtils.delete(result);
        return task.tempFile;
    }
}
