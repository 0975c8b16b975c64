package com.renvivel.perfectlib;

import com.google.common.util.concurrent.ListenableFutureTask;

import java.util.concurrent.Callable;

/**
 * Callable that hands the ListenableFutureTask captured at creation to awaitReshapeEffectIds on each call and returns its
 * result.
 */
final class PhotoMakeupInternal$$Lambda$59 implements Callable {
    private final ListenableFutureTask reshapeEffectIdsFuture;

    private PhotoMakeupInternal$$Lambda$59(ListenableFutureTask reshapeEffectIdsFuture) {
        this.reshapeEffectIdsFuture = reshapeEffectIdsFuture;
    }

    public static Callable create(ListenableFutureTask reshapeEffectIdsFuture) {
        return new PhotoMakeupInternal$$Lambda$59(reshapeEffectIdsFuture);
    }

    @Override
    public final Object call() {
        return PhotoMakeupInternal.awaitReshapeEffectIds(this.reshapeEffectIdsFuture);
    }
}
