/*
 * Runs on the main calling thread when a DownloadTask's start future succeeds and tells the task's
 * listener that the download started. It first reports an abort if the task is already paused or
 * cancelled.
 */
package com.renvivel.common.network;

import com.google.common.util.concurrent.FutureCallback;

public final class DownloadTaskCallback implements FutureCallback<Void> {
    public DownloadTask task;

    public DownloadTaskCallback() {
    }

    @Override
    public void onSuccess(Void result) {
        try {
            DownloadTask task = this.task;
            try {
                task.checkInterrupted();
            } catch (NetworkTask.PausedException | NetworkTask.CancelledException e) {
                task.listener.onAbort();
            } finally {
                // In finally, so onDownloadStart follows onAbort as well, and it also runs before
                // any other failure from checkInterrupted is rethrown.
                task.listener.onDownloadStart();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // do nothing.
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
