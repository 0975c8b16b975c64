/*
 * Callable that binds a PhotoMakeupInternal instance, a Runnable and a ListenableFuture at
 * creation. On each call it passes all three unchanged to runAndAwait and returns that method's
 * result.
 */
package com.renvivel.perfectlib;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;

final class PhotoMakeupInternal$$Lambda$61 implements Callable {
    private final PhotoMakeupInternal photoMakeupInternal;
    private final Runnable task;
    private final ListenableFuture future;

    private PhotoMakeupInternal$$Lambda$61(PhotoMakeupInternal photoMakeupInternal, Runnable task, ListenableFuture future) {
        this.photoMakeupInternal = photoMakeupInternal;
        this.task = task;
        this.future = future;
    }

    public static Callable create(PhotoMakeupInternal photoMakeupInternal, Runnable task, ListenableFuture future) {
        return new PhotoMakeupInternal$$Lambda$61(photoMakeupInternal, task, future);
    }

    @Override
    public final Object call() {
        // The three fields are final and set only once, so repeated calls hand runAndAwait the
        // same task and future objects every time.
        return PhotoMakeupInternal.runAndAwait(this.photoMakeupInternal, this.task, this.future);
    }
}
