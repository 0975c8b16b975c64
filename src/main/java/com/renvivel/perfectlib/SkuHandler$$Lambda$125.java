/*
 * Runnable that, when run, passes its captured download callback, shared counter and total to
 * SkuHandler.notifySkuSetProgress.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

final class SkuHandler$$Lambda$125 implements Runnable {
    private final SkuHandler.DownloadSkuSetsCallback callback;
    /**
     * The AtomicInteger is stored without copying, so the helper sees any change made to it since
     * create.
     */
    private final AtomicInteger counter;
    private final int total;

    private SkuHandler$$Lambda$125(SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int total) {
        this.callback = callback;
        this.counter = counter;
        this.total = total;
    }

    /**
     * Each call builds a fresh instance bound to exactly these three values.
     */
    public static Runnable create(SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int total) {
        return new SkuHandler$$Lambda$125(callback, counter, total);
    }

    public void run() {
        SkuHandler.notifySkuSetProgress(this.callback, this.counter, this.total);
    }
}
