/*
 * Runnable that passes its captured download callback, shared counter and total to
 * SkuHandler.reportSkuSetProgressIncrement each time it runs.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

final class SkuHandler$$Lambda$128 implements Runnable {
    private final SkuHandler.DownloadSkuSetsCallback callback;
    /**
     * The AtomicInteger is the caller's own object, so the helper gets its state at run time, not
     * at creation.
     */
    private final AtomicInteger counter;
    private final int total;

    private SkuHandler$$Lambda$128(SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int total) {
        this.callback = callback;
        this.counter = counter;
        this.total = total;
    }

    /**
     * Each call makes a new instance; nothing is shared between instances except the objects
     * passed in.
     */
    public static Runnable create(SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int total) {
        return new SkuHandler$$Lambda$128(callback, counter, total);
    }

    public void run() {
        SkuHandler.reportSkuSetProgressIncrement(this.callback, this.counter, this.total);
    }
}
