/*
 * Second step of the download chain: moves each entry of the unzipped folder into the task's
 * output folder and returns that folder, or returns the input unchanged when no output folder is
 * set.
 */
package com.renvivel.common.network;

import com.renvivel.common.utility.IOUtils;

import com.google.common.base.Function;

import java.io.File;

public final class MigrateFilesFunction implements Function<File, File> {
    public FileDownload task;

    @Override
    public File apply(File unzipped) {
        File destDir = task.outputDir;
        if (destDir == null || unzipped == null) {
            return unzipped;
        }
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        for (final File file : unzipped.listFiles()) {
            final File target = new File(destDir.getPath() + "/" + file.getName());
            // Existing entries are deleted first so that renameTo can take their place.
            if (target.exists()) {
                IOUtils.delete(target);
            }

            boolean renamed = file.renameTo(target);
            if (!renamed) {
                throw new RuntimeException("rename failed");
            }
        }

        return destDir;
    }
}
