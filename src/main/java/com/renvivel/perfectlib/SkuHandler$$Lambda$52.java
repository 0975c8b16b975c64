/*
 * Runnable that carries a ProgressListener, a shared AtomicInteger and an int into a
 * downloadProductsAsync step of SkuHandler. Each run therefore sees the counter's current value,
 * not a value copied when the Runnable was made.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

import java.util.concurrent.atomic.AtomicInteger;

final /* synthetic */ class SkuHandler$$Lambda$52 implements Runnable {
    private final ProgressListener arg$1;
    /**
     * The counter is held by reference, while the int in arg$3 is copied at creation and never
     * changes.
     */
    private final AtomicInteger arg$2;
    private final int arg$3;

    private SkuHandler$$Lambda$52(ProgressListener progressListener, AtomicInteger atomicInteger, int i) {
        this.arg$1 = progressListener;
        this.arg$2 = atomicInteger;
        this.arg$3 = i;
    }

    public static Runnable lambdaFactory$(ProgressListener progressListener, AtomicInteger atomicInteger, int i) {
        return new SkuHandler$$Lambda$52(progressListener, atomicInteger, i);
    }

    @Override // java.lang.Runnable
    public void run() {
        SkuHandler.lambda$downloadProductsAsync$36(this.arg$1, this.arg$2, this.arg$3);
    }
}
