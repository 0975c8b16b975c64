/*
 * Builds one TaskExecutor from a new TaskQueue and the given thread factory, and exposes it as a
 * public field.
 */
package com.renvivel.common.downloader;

import com.renvivel.common.concurrent.FixedThreadFactory;

/**
 * Download manager holding the task executor.
 */
public final class DownloadManager {
    public final TaskExecutor executor;

    public DownloadManager(FixedThreadFactory threadFactory) {
        executor = new TaskExecutor(new TaskQueue(), threadFactory);
    }
}
