/*
 * Runnable that, when run, passes the download callback, shared counter and total captured at
 * creation to SkuHandler.reportSkuSetIncrement.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

final class SkuHandler$$Lambda$124 implements Runnable {
    private final SkuHandler.DownloadSkuSetsCallback callback;
    /**
     * Held by reference, so run passes the counter's state at the time it runs, not at creation.
     */
    private final AtomicInteger counter;
    private final int total;

    private SkuHandler$$Lambda$124(SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int total) {
        this.callback = callback;
        this.counter = counter;
        this.total = total;
    }

    /**
     * A new instance per call; the three captured values stay fixed for its lifetime.
     */
    public static Runnable create(SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int total) {
        return new SkuHandler$$Lambda$124(callback, counter, total);
    }

    public void run() {
        SkuHandler.reportSkuSetIncrement(this.callback, this.counter, this.total);
    }
}
