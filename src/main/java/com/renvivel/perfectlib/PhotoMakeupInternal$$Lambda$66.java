package com.renvivel.perfectlib;

import com.google.common.util.concurrent.ListenableFutureTask;

import java.util.concurrent.Callable;

/**
 * Callable that hands the ListenableFutureTask captured at creation to awaitConfigurationBuilders and returns its result.
 */
final class PhotoMakeupInternal$$Lambda$66 implements Callable {
    private final ListenableFutureTask arg$1;

    private PhotoMakeupInternal$$Lambda$66(ListenableFutureTask listenableFutureWrapper) {
        this.arg$1 = listenableFutureWrapper;
    }

    public static Callable create(ListenableFutureTask listenableFutureWrapper) {
        return new PhotoMakeupInternal$$Lambda$66(listenableFutureWrapper);
    }

    @Override
    public final Object call() {
        return PhotoMakeupInternal.awaitConfigurationBuilders(this.arg$1);
    }
}
