/*
 * Relays a download's outcome into a result future: success sets a FileResult built from the
 * task's key and file, and failure forwards the error, wrapped in SkipCallbackException when the
 * download future was cancelled.
 */
package com.renvivel.common.network;

import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.io.File;

public final class DownloadFutureCallback implements FutureCallback<File> {
    public AbstractDownload task;
    public SettableFuture resultFuture;
    public ListenableFuture<?> downloadFuture;

    @Override
    public void onSuccess(File file) {
        resultFuture.set(new AbstractDownload.FileResult(task.getKey(), task.getFile()));
    }

    @Override
    public void onFailure(Throwable t) {
        // Cancellation is read from downloadFuture, not from the throwable itself.
        if (downloadFuture.isCancelled()) {
            // the error was caused by cancellation
            resultFuture.setException(new SkipCallbackException("Download task had been canceled.", t));
        } else {
            resultFuture.setException(t);
        }
    }
}
