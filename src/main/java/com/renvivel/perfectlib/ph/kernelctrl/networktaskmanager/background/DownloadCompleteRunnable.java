/*
 * RxJava Action that, when its completion signal fires, hands the captured downloader and one
 * BackgroundInfo record to the downloader's static insertToDb step. Both values are fixed at
 * creation and never change.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.background;

import com.renvivel.perfectlib.ph.database.ymk.background.BackgroundInfo;

final class DownloadCompleteRunnable implements io.reactivex.functions.Action {

    private final BackgroundDownloads.BackgroundDownloader task;
    private final BackgroundInfo entity;

    public static io.reactivex.functions.Action create(final BackgroundDownloads.BackgroundDownloader task, final BackgroundInfo entity) {
        return new DownloadCompleteRunnable(task, entity);
    }

    private DownloadCompleteRunnable(final BackgroundDownloads.BackgroundDownloader task, final BackgroundInfo entity) {
        this.task = task;
        this.entity = entity;
    }

    @Override
    public final void run() {
        // The record written is the one captured at creation, not a value produced by the stream,
        // and the downloader is passed explicitly to the static helper.
        BackgroundDownloads.BackgroundDownloader.insertToDb(task, entity);
    }
}
