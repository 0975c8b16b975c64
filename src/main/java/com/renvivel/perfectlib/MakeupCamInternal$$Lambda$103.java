package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.util.concurrent.d_2;

import java.util.concurrent.Callable;

/**
 * Wraps a wait on the given task as a Callable. The waiting happens on whichever thread invokes
 * call(), not at creation.
 */
final class MakeupCamInternal$$Lambda$103 implements Callable {
    private final d_2 concurrentTask;

    private MakeupCamInternal$$Lambda$103(d_2 concurrentTask) {
        this.concurrentTask = concurrentTask;
    }

    public static Callable create(d_2 concurrentTask) {
        return new MakeupCamInternal$$Lambda$103(concurrentTask);
    }

    @Override
    public final Object call() {
        return MakeupCamInternal.awaitConcurrentTask(this.concurrentTask);
    }
}
