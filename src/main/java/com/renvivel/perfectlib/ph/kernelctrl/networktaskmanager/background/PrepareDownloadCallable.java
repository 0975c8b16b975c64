/*
 * Callable that starts a download for one BackgroundRequest through the downloader's static
 * startDownload. The start is deferred until a subscriber or executor invokes call.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.background;

import java.net.URISyntaxException;
import java.util.concurrent.Callable;

final class PrepareDownloadCallable implements Callable<Object> {

    private final BackgroundDownloads.BackgroundDownloader task;
    private final BackgroundRequest metadata;

    private PrepareDownloadCallable(final BackgroundDownloads.BackgroundDownloader task, final BackgroundRequest metadata) {
        this.task = task;
        this.metadata = metadata;
    }

    public static Callable<Object> create(final BackgroundDownloads.BackgroundDownloader task, final BackgroundRequest metadata) {
        return new PrepareDownloadCallable(task, metadata);
    }

    @Override
    public final Object call() throws URISyntaxException {
        // call declares URISyntaxException, so a checked failure of that type from startDownload
        // passes straight to the caller of call.
        return BackgroundDownloads.BackgroundDownloader.startDownload(task, metadata);
    }
}
