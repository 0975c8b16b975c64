/*
 * Cleans up after a download chain ends: success removes only the temporary unzip folder, while
 * failure also deletes the destination file.
 */
package com.renvivel.common.network;

import com.renvivel.common.utility.IOUtils;

import com.google.common.util.concurrent.FutureCallback;

import java.io.File;

public final class DownloadCleanupCallback implements FutureCallback<File> {
    public FileDownload task;
    @Override
    public void onSuccess(File f) {
        // tempFile stays null unless an output folder made the download get unzipped.
        if (task.tempFile != null)
            IOUtils.delete(task.tempFile);
    }

    @Override
    public void onFailure(Throwable t) {
        IOUtils.delete(task.destinationFile);

        if (task.tempFile != null)
            IOUtils.delete(task.tempFile);
    }
}
