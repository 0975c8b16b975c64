package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.util.concurrent.d_2;
import java.util.concurrent.Callable;

/**
 * Defers getFutureResult until call() runs.
 */
final class PhotoMakeupInternal$$Lambda$56 implements Callable {
    private final d_2 future;

    private PhotoMakeupInternal$$Lambda$56(d_2 future) {
        // The future is held exactly as given to create.
        this.future = future;
    }

    public static Callable create(d_2 future) {
        return new PhotoMakeupInternal$$Lambda$56(future);
    }

    @Override
    public Object call() {
        return PhotoMakeupInternal.getFutureResult(this.future);
    }
}
