/*
 * Submits batches of runnables to one lazily created DownloadManager, whose threads come from a
 * factory named MultipartDownloader.
 */
package com.renvivel.common.network;

import com.renvivel.common.concurrent.NamedThreadFactory;
import com.renvivel.common.downloader.DownloadManager;
import com.renvivel.common.downloader.TaskExecutor;

import java.util.Collection;

public final class DownloadExecutor {

    public static void executeAll(final Collection<Runnable> collection) {
        final TaskExecutor executor = ExecutorHolder.EXECUTOR.executor;
        // Holding the queue's monitor for the whole loop keeps other code synchronized on the same
        // queue from running between these submissions.
        synchronized (executor.queue) {
            for (final Runnable runnable : collection) {
                executor.execute(runnable);
            }
        }
    }

    public static final class ExecutorHolder {
        public static final DownloadManager EXECUTOR;

        static {
            EXECUTOR = new DownloadManager(NamedThreadFactory.named("MultipartDownloader"));
        }
    }

}
