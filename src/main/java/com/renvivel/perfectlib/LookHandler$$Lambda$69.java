/*
 * Runnable that delivers one progress snapshot. It keeps a DownloadCallback and a single
 * Downloader.ProgressPair, and calls LookHandler.reportDownloadProgress with both when run.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.Downloader;

final /* synthetic */ class LookHandler$$Lambda$69 implements Runnable {
    private final LookHandler.DownloadCallback arg$1;
    /**
     * Fixed at creation, so running this later still reports this pair and never a newer one.
     */
    private final Downloader.ProgressPair arg$2;

    private LookHandler$$Lambda$69(LookHandler.DownloadCallback downloadCallback, Downloader.ProgressPair progressPair) {
        this.arg$1 = downloadCallback;
        this.arg$2 = progressPair;
    }

    public static Runnable lambdaFactory$(LookHandler.DownloadCallback downloadCallback, Downloader.ProgressPair progressPair) {
        return new LookHandler$$Lambda$69(downloadCallback, progressPair);
    }

    @Override
    public void run() {
        LookHandler.reportDownloadProgress(this.arg$1, this.arg$2);
    }
}
