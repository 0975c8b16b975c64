/*
 * Runnable that passes a ProgressListener, the doneCount and totalCount counters and a weight to
 * SkuHandler.reportRatioProgress each time it runs.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

import java.util.concurrent.atomic.AtomicInteger;

final class SkuHandler$$Lambda$192 implements Runnable {
    private final ProgressListener progressListener;
    /**
     * Both counters are the AtomicInteger objects given to create, so each run sees their current
     * values, not the values at creation, while weight stays fixed.
     */
    private final AtomicInteger doneCount;
    private final AtomicInteger totalCount;
    private final double weight;

    private SkuHandler$$Lambda$192(ProgressListener progressListener, AtomicInteger doneCount, AtomicInteger totalCount, double weight) {
        this.progressListener = progressListener;
        this.doneCount = doneCount;
        this.totalCount = totalCount;
        this.weight = weight;
    }

    @Override
    public void run() {
        SkuHandler.reportRatioProgress(this.progressListener, this.doneCount, this.totalCount, this.weight);
    }

    public static Runnable create(ProgressListener progressListener, AtomicInteger doneCount, AtomicInteger totalCount, double weight) {
        return new SkuHandler$$Lambda$192(progressListener, doneCount, totalCount, weight);
    }
}
