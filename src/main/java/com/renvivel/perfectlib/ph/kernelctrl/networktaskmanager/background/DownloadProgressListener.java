/*
 * Adapts the network layer's ProgressListener callback to a BackgroundDownloader by forwarding
 * each progress value to that downloader's static reportProgress.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.background;

import com.renvivel.common.network.ProgressListener;

final class DownloadProgressListener implements ProgressListener {

    private final BackgroundDownloads.BackgroundDownloader task;

    private DownloadProgressListener(final BackgroundDownloads.BackgroundDownloader task) {
        this.task = task;
    }

    public static ProgressListener create(final BackgroundDownloads.BackgroundDownloader task) {
        return new DownloadProgressListener(task);
    }

    @Override
    public final void onProgressChange(final double progress) {
        // The value is passed through unchanged, so any scaling or clamping is left to
        // reportProgress.
        BackgroundDownloads.BackgroundDownloader.reportProgress(task, progress);
    }
}
