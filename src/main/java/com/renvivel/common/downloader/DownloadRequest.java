/*
 * A mutable description of one download: source URI, target file, caller tag, priority and status,
 * plus the future to settle and the executor it belongs to.
 */
package com.renvivel.common.downloader;

import java.io.File;
import java.net.URI;

/**
 * Defines a file to download.
 */
public final class DownloadRequest {

    public URI uri;
    public File file;
    public Object tag;
    public DownloadPriority priority = DownloadPriority.FOREGROUND;
    public com.google.common.util.concurrent.SettableFuture<Void> future;
    public int status = 0;

    public final TaskExecutor executor;

    public DownloadRequest(TaskExecutor executor) {
        this.executor = executor;
    }
}
