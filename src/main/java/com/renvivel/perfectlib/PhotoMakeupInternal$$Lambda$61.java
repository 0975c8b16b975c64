package com.renvivel.perfectlib;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;

/**
 * Callable that delegates to runAndAwait with the captured instance, runnable and future, in that
 * order. Whatever runAndAwait returns or throws becomes the outcome of call.
 */
final class PhotoMakeupInternal$$Lambda$61 implements Callable {
    private final PhotoMakeupInternal arg$1;
    private final Runnable arg$2;
    private final ListenableFuture arg$3;

    private PhotoMakeupInternal$$Lambda$61(PhotoMakeupInternal photoMakeupInternal, Runnable runnable, ListenableFuture listenableFuture) {
        this.arg$1 = photoMakeupInternal;
        this.arg$2 = runnable;
        this.arg$3 = listenableFuture;
    }

    public static Callable create(PhotoMakeupInternal photoMakeupInternal, Runnable runnable, ListenableFuture listenableFuture) {
        return new PhotoMakeupInternal$$Lambda$61(photoMakeupInternal, runnable, listenableFuture);
    }

    @Override
    public final Object call() {
        return PhotoMakeupInternal.runAndAwait(this.arg$1, this.arg$2, this.arg$3);
    }
}
