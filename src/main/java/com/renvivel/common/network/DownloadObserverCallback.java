package com.renvivel.common.network;

import com.renvivel.common.guava.DefaultFutureCallback;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import io.reactivex.subjects.a_2;

import java.io.File;

/**
 * Terminates the progress stream. Success emits the final 1.0 event that ProgressSubjectForwarder
 * holds back, then completes. Failure errors the stream.
 */
public final class DownloadObserverCallback extends DefaultFutureCallback<File> {
    public final a_2 subject;
    public final AbstractDownload task;
    public final ListenableFuture<?> future;

    public DownloadObserverCallback(final a_2 subject, final AbstractDownload task,
                                    final SettableFuture<?> future) {
        this.subject = subject;
        this.task = task;
        // Kept only so its cancelled state can be read in onFailure.
        this.future = future;
    }

    @Override
    public void onSuccess(File file) {
        // trigger progress 1D event when the future is done
        subject.onNext(new AbstractDownload.ProgressEvent(task.getKey(), 1D, task.getFile()));
        subject.onComplete();
    }

    @Override
    public void onFailure(Throwable t) {
        // Cancellation is read from the future, so any failure that follows a cancel reaches
        // subscribers as SkipCallbackException.
        if (future.isCancelled()) {
            // the error was caused by cancellation
            subject.onError(new SkipCallbackException("Download task had been canceled.", t));
        } else {
            subject.onError(t);
        }
    }
}
