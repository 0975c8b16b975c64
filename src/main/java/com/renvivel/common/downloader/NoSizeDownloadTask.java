/*
 * A DownloadTask bound to one MultiPartTaskManager; its prepare step logs and then completes the
 * manager's started future, if the manager has one.
 */
package com.renvivel.common.downloader;

import com.renvivel.common.utility.Log;

public final class NoSizeDownloadTask extends DownloadTask {
    public final MultiPartTaskManager manager;

    public NoSizeDownloadTask(MultiPartTaskManager manager, AbstractDownloadTask.Builder builder) {
        super(builder, 0, 2);
        this.manager = manager;
    }

    @Override
    public final void prepare() {
        Log.println(3, "MultiPartTaskManager", "[addDownloadTasksWithoutKnownSize#" + manager.managerId + "] notifyPartStart::addDownloadTasksWithoutKnownSize() #1");
        final com.google.common.util.concurrent.SettableFuture<Void> startedFuture = manager.startedFuture;
        if (startedFuture != null) {
            // SettableFuture.set only takes effect once, so a second prepare leaves the future
            // unchanged.
            startedFuture.set(null);
        }
    }
}
