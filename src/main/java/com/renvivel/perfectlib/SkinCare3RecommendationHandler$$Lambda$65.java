/*
 * Wraps SkinCare3RecommendationHandler.reportFileProgress as a Runnable whose AtomicInteger
 * counter, total and sync callback are bound through the static create factory.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

final class SkinCare3RecommendationHandler$$Lambda$65
implements Runnable {
    private final AtomicInteger arg$1;
    private final int arg$2;
    private final RecommendationHandler.SyncServerCallback arg$3;

    private SkinCare3RecommendationHandler$$Lambda$65(AtomicInteger atomicInteger, int total, RecommendationHandler.SyncServerCallback syncServerCallback) {
        this.arg$1 = atomicInteger;
        this.arg$2 = total;
        this.arg$3 = syncServerCallback;
    }

    public static Runnable create(AtomicInteger atomicInteger, int total, RecommendationHandler.SyncServerCallback syncServerCallback) {
        return new SkinCare3RecommendationHandler$$Lambda$65(atomicInteger, total, syncServerCallback);
    }

    @Override
    public void run() {
        // The stored AtomicInteger is the same object passed to create, so each run sees the count
        // that other holders of it have reached by then.
        SkinCare3RecommendationHandler.reportFileProgress(this.arg$1, this.arg$2, this.arg$3);
    }
}
