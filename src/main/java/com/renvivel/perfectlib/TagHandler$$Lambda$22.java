/*
 * Callable that calls TagHandler.downloadFile with a string and a DownloadTaskCancelable fixed at
 * creation, so the download waits until call runs.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

final class TagHandler$$Lambda$22 implements Callable {
    private final String str;
    private final DownloadTaskCancelable cancelable;

    private TagHandler$$Lambda$22(String str, DownloadTaskCancelable downloadTaskCancelable) {
        this.str = str;
        this.cancelable = downloadTaskCancelable;
    }

    public static Callable create(String str, DownloadTaskCancelable downloadTaskCancelable) {
        return new TagHandler$$Lambda$22(str, downloadTaskCancelable);
    }

    /**
     * call declares ExecutionException, so its caller must handle it. Whatever downloadFile throws
     * passes through unchanged.
     */
    @Override
    public Object call() throws ExecutionException {
        return TagHandler.downloadFile(this.str, this.cancelable);
    }
}
