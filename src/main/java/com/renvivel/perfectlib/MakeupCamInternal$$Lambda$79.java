package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class MakeupCamInternal$$Lambda$79 implements Callable {
    private final com.google.common.util.concurrent.d_2 future;

    private MakeupCamInternal$$Lambda$79(com.google.common.util.concurrent.d_2 future) {
        this.future = future;
    }

    @Override
    public Object call() {
        // Resolution happens only when call() runs; until then the future is only held, not read.
        return MakeupCamInternal.resolveFuture(this.future);
    }

    public static Callable create(com.google.common.util.concurrent.d_2 future) {
        return new MakeupCamInternal$$Lambda$79(future);
    }
}
