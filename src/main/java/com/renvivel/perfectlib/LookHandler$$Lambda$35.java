/*
 * Runnable that calls LookHandler.updateDownloadLooksProgress with a shared AtomicInteger, a
 * DownloadLooksCallback and a fixed int, all captured at create time.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

final class LookHandler$$Lambda$35 implements Runnable {
    private final AtomicInteger counter;
    private final LookHandler.DownloadLooksCallback callback;
    /**
     * The int is copied once, while the counter is shared by reference. Each run therefore hands
     * over the same counter object, whose value may have changed, alongside the same fixed int.
     */
    private final int count;

    private LookHandler$$Lambda$35(AtomicInteger atomicInteger, LookHandler.DownloadLooksCallback downloadLooksCallback, int i) {
        this.counter = atomicInteger;
        this.callback = downloadLooksCallback;
        this.count = i;
    }

    public static Runnable create(AtomicInteger atomicInteger, LookHandler.DownloadLooksCallback downloadLooksCallback, int i) {
        return new LookHandler$$Lambda$35(atomicInteger, downloadLooksCallback, i);
    }

    @Override
    public final void run() {
        LookHandler.updateDownloadLooksProgress(this.counter, this.callback, this.count);
    }
}
