package com.renvivel.perfectlib;

import com.google.common.util.concurrent.ListenableFutureTask;

import java.util.concurrent.Callable;

/**
 * Callable that hands the ListenableFutureTask captured at creation to awaitConfigurationBuilders and returns its result.
 */
final class PhotoMakeupInternal$$Lambda$66 implements Callable {
    private final ListenableFutureTask future;

    private PhotoMakeupInternal$$Lambda$66(ListenableFutureTask future) {
        this.future = future;
    }

    public static Callable create(ListenableFutureTask future) {
        return new PhotoMakeupInternal$$Lambda$66(future);
    }

    @Override
    public final Object call() {
        return PhotoMakeupInternal.awaitConfigurationBuilders(this.future);
    }
}
