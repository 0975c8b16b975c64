/*
 * Callable that returns SkuHandler.countAndReportProgress for an AtomicInteger counter, two i_2
 * values and a ProgressListener captured by create; the work runs each time call is invoked, not
 * at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;
import com.google.common.collect.i_2;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

final class SkuHandler$$Lambda$203 implements Callable {
    /**
     * The counter is the caller's own object, so if call runs more than once, each run starts from
     * whatever earlier runs or other holders left in it.
     */
    private final AtomicInteger counter;
    private final i_2 firstIds;
    private final i_2 secondIds;
    private final ProgressListener progressListener;

    private SkuHandler$$Lambda$203(AtomicInteger counter, i_2 firstIds, i_2 secondIds, ProgressListener progressListener) {
        this.counter = counter;
        this.firstIds = firstIds;
        this.secondIds = secondIds;
        this.progressListener = progressListener;
    }

    @Override
    public Object call() {
        return SkuHandler.countAndReportProgress(this.counter, this.firstIds, this.secondIds, this.progressListener);
    }

    public static Callable create(AtomicInteger counter, i_2 firstIds, i_2 secondIds, ProgressListener progressListener) {
        return new SkuHandler$$Lambda$203(counter, firstIds, secondIds, progressListener);
    }
}
