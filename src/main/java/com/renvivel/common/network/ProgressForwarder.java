/*
 * Passes each progress change from a DownloadTask to its FileDownload's publishProgress.
 */
package com.renvivel.common.network;

public final class ProgressForwarder implements ProgressListener {
    public FileDownload task;

    @Override
    public void onProgressChange(double progress) {
        task.publishProgress(progress);
    }
}
