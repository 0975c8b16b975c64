package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.util.concurrent.d_2;

import java.util.concurrent.Callable;

/**
 * Callable that hands the d_2 captured at creation to lambda$null$59 and returns its result.
 */
final class PhotoMakeupInternal$$Lambda$83 implements Callable {
    private final d_2 arg$1;

    private PhotoMakeupInternal$$Lambda$83(d_2 listenableFutureWrapper) {
        this.arg$1 = listenableFutureWrapper;
    }

    public static Callable create(d_2 listenableFutureWrapper) {
        return new PhotoMakeupInternal$$Lambda$83(listenableFutureWrapper);
    }

    @Override
    public final Object call() {
        return PhotoMakeupInternal.lambda$null$59(this.arg$1);
    }
}
