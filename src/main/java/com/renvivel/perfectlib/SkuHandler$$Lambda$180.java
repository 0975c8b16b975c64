/*
 * Runnable that calls SkuHandler.reportFullProgress with the one progress listener captured at
 * creation, each time it runs.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

final class SkuHandler$$Lambda$180 implements Runnable {
    /**
     * Stored by reference; this runnable passes it along and adds no other value.
     */
    private final ProgressListener progressListener;

    private SkuHandler$$Lambda$180(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public static Runnable lambdaFactory$(ProgressListener progressListener) {
        return new SkuHandler$$Lambda$180(progressListener);
    }

    @Override
    public void run() {
        SkuHandler.reportFullProgress(this.progressListener);
    }
}
