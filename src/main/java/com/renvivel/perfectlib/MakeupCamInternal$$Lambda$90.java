package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class MakeupCamInternal$$Lambda$90 implements Callable {
    private final com.google.common.util.concurrent.d_2 future;

    private MakeupCamInternal$$Lambda$90(com.google.common.util.concurrent.d_2 future) {
        this.future = future;
    }

    @Override
    public Object call() {
        // Nothing about the future is read at creation; resolvePendingFuture runs only when call()
        // is invoked.
        return MakeupCamInternal.resolvePendingFuture(this.future);
    }

    public static Callable create(com.google.common.util.concurrent.d_2 future) {
        return new MakeupCamInternal$$Lambda$90(future);
    }
}
