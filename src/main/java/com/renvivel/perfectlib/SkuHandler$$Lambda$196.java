/*
 * Runnable that calls SkuHandler.reportScaledProgress with a ProgressListener, a base progress, a
 * scale and an AtomicInteger counter, all captured by create.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

import java.util.concurrent.atomic.AtomicInteger;

final class SkuHandler$$Lambda$196 implements Runnable {
    private final ProgressListener progressListener;
    private final double baseProgress;
    private final double scale;
    /**
     * Only the counter is live: the base and the scale are copied doubles, but the counter is the
     * caller's own object, so each run sees its latest value.
     */
    private final AtomicInteger counter;

    private SkuHandler$$Lambda$196(ProgressListener progressListener, double baseProgress, double scale, AtomicInteger counter) {
        this.progressListener = progressListener;
        this.baseProgress = baseProgress;
        this.scale = scale;
        this.counter = counter;
    }

    @Override
    public void run() {
        SkuHandler.reportScaledProgress(this.progressListener, this.baseProgress, this.scale, this.counter);
    }

    public static Runnable create(ProgressListener progressListener, double baseProgress, double scale, AtomicInteger counter) {
        return new SkuHandler$$Lambda$196(progressListener, baseProgress, scale, counter);
    }
}
