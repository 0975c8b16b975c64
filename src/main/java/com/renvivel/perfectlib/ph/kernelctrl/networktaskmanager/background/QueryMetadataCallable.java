/*
 * Callable that defers a metadata lookup for one guid and invokes the downloader's static
 * queryMetadata only when call runs.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.background;

import java.util.concurrent.Callable;

final class QueryMetadataCallable implements Callable<Object> {

    private final BackgroundDownloads.BackgroundDownloader task;
    private final String guid;

    private QueryMetadataCallable(final BackgroundDownloads.BackgroundDownloader task, final String guid) {
        this.task = task;
        this.guid = guid;
    }

    public static Callable<Object> create(final BackgroundDownloads.BackgroundDownloader task, final String guid) {
        return new QueryMetadataCallable(task, guid);
    }

    @Override
    public final Object call() {
        // The result is returned as a plain Object, so whoever consumes it must cast it.
        return BackgroundDownloads.BackgroundDownloader.queryMetadata(task, guid);
    }
}
