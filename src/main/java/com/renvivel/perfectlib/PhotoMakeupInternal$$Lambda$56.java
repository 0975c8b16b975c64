/*
 * Callable that wraps a Guava ListenableFutureTask and returns the value of
 * PhotoMakeupInternal.getFutureResult for it when called.
 */
package com.renvivel.perfectlib;

import com.google.common.util.concurrent.ListenableFutureTask;
import java.util.concurrent.Callable;

final class PhotoMakeupInternal$$Lambda$56 implements Callable {
    private final ListenableFutureTask future;

    private PhotoMakeupInternal$$Lambda$56(ListenableFutureTask future) {
        this.future = future;
    }

    public static Callable create(ListenableFutureTask future) {
        return new PhotoMakeupInternal$$Lambda$56(future);
    }

    @Override
    public Object call() {
        // The task is only stored at creation; whatever getFutureResult does with it happens
        // during call().
        return PhotoMakeupInternal.getFutureResult(this.future);
    }
}
