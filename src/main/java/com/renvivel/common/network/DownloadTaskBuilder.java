package com.renvivel.common.network;

import java.io.File;
import java.net.URI;

/**
 * Every field has a default except uri, which FileDownload requires to be non-null. startDownload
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

    public FileDownload startDownload(final NetworkTaskManager manager) {
        final FileDownload task = new FileDownload(this);
        task.start(manager);
        return task;
    }
}
