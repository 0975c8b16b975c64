/*
 * Runnable that calls SkuHandler.reportZeroProgress with the ProgressListener given to create, so
 * that report can run wherever a plain Runnable is accepted.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

final class SkuHandler$$Lambda$204 implements Runnable {
    private final ProgressListener progressListener;

    private SkuHandler$$Lambda$204(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void run() {
        SkuHandler.reportZeroProgress(this.progressListener);
    }

    public static Runnable create(ProgressListener progressListener) {
        return new SkuHandler$$Lambda$204(progressListener);
    }
}
