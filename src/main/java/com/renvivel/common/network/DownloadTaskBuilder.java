package com.renvivel.common.network;

import java.io.File;
import java.net.URI;

/**
 * Every field has a default except uri, which DownloadTask2 requires to be non-null. startDownload
 * builds the task and starts it right away.
 */
public final class DownloadTaskBuilder {

    public URI uri;
    public File outputFile;
    public int maxConnections = Integer.MAX_VALUE;
    public NetworkTaskManager.TaskPriority priority = NetworkTaskManager.TaskPriority.NORMAL;
    public DownloadTask.DownloadTaskBase cacheKey = KeyFactory.INSTANCE;
    public DownloadListener cachePolicy = DownloadListener.EMPTY;
    public File outputDir;

    public DownloadTask2 startDownload(final NetworkTaskManager manager) {
        final DownloadTask2 task = new DownloadTask2(this);
        task.start(manager);
        return task;
    }
}
