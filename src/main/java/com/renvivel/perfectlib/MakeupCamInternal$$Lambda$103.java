/*
 * Presents a Guava ListenableFutureTask as a Callable: call() passes the captured task to
 * MakeupCamInternal.awaitConcurrentTask and returns what it produces, so that method runs on the
 * thread invoking call().
 */
package com.renvivel.perfectlib;

import com.google.common.util.concurrent.ListenableFutureTask;

import java.util.concurrent.Callable;

final class MakeupCamInternal$$Lambda$103 implements Callable {
    /**
     * Held by reference only; the constructor neither starts nor runs the task.
     */
    private final ListenableFutureTask concurrentTask;

    private MakeupCamInternal$$Lambda$103(ListenableFutureTask concurrentTask) {
        this.concurrentTask = concurrentTask;
    }

    public static Callable create(ListenableFutureTask concurrentTask) {
        return new MakeupCamInternal$$Lambda$103(concurrentTask);
    }

    @Override
    public final Object call() {
        return MakeupCamInternal.awaitConcurrentTask(this.concurrentTask);
    }
}
