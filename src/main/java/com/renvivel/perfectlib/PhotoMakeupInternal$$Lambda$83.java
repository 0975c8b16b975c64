package com.renvivel.perfectlib;

import com.google.common.util.concurrent.ListenableFutureTask;

import java.util.concurrent.Callable;

/**
 * Callable that hands the ListenableFutureTask captured at creation to awaitReshapeIntensities and returns its result.
 */
final class PhotoMakeupInternal$$Lambda$83 implements Callable {
    private final ListenableFutureTask future;

    private PhotoMakeupInternal$$Lambda$83(ListenableFutureTask future) {
        this.future = future;
    }

    public static Callable create(ListenableFutureTask future) {
        return new PhotoMakeupInternal$$Lambda$83(future);
    }

    @Override
    public final Object call() {
        return PhotoMakeupInternal.awaitReshapeIntensities(this.future);
    }
}
