/*
 * Runnable that calls SkuHandler.reportSummedProgress with the ProgressListener and the two
 * progress values fixed at creation, so every run reports with the same arguments.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

final class SkuHandler$$Lambda$188 implements Runnable {
    private final ProgressListener progressListener;
    private final double baseProgress;
    private final double addedProgress;

    private SkuHandler$$Lambda$188(ProgressListener progressListener, double baseProgress, double addedProgress) {
        this.progressListener = progressListener;
        this.baseProgress = baseProgress;
        this.addedProgress = addedProgress;
    }

    @Override
    public void run() {
        SkuHandler.reportSummedProgress(this.progressListener, this.baseProgress, this.addedProgress);
    }

    /**
     * Each call builds a new instance, and the doubles are copied at that moment, so later changes
     * by the caller never reach run.
     */
    public static Runnable create(ProgressListener progressListener, double baseProgress, double addedProgress) {
        return new SkuHandler$$Lambda$188(progressListener, baseProgress, addedProgress);
    }
}
