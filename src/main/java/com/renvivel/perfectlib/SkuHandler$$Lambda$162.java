/*
 * Runnable that, each time it runs, passes the captured progress listener, counter and int to
 * SkuHandler.reportProgressFromCount.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

import java.util.concurrent.atomic.AtomicInteger;

final class SkuHandler$$Lambda$162 implements Runnable {
    private final ProgressListener arg$1;
    private final AtomicInteger arg$2;
    /**
     * The int is copied at creation, so later changes to the caller's variable don't reach this
     * runnable, whereas the AtomicInteger is shared by reference.
     */
    private final int arg$3;

    private SkuHandler$$Lambda$162(ProgressListener progressListener, AtomicInteger atomicInteger, int i) {
        this.arg$1 = progressListener;
        this.arg$2 = atomicInteger;
        this.arg$3 = i;
    }

    public static Runnable lambdaFactory$(ProgressListener progressListener, AtomicInteger atomicInteger, int i) {
        return new SkuHandler$$Lambda$162(progressListener, atomicInteger, i);
    }

    @Override
    public void run() {
        SkuHandler.reportProgressFromCount(this.arg$1, this.arg$2, this.arg$3);
    }
}
