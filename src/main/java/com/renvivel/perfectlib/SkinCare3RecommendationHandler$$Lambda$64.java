/*
 * Wraps SkinCare3RecommendationHandler.onFileSaved as an RxJava Consumer. The AtomicInteger, total
 * and sync callback are fixed when the object is created, and each File passed to accept is handed
 * to that method together with the same three values.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

final class SkinCare3RecommendationHandler$$Lambda$64
implements Consumer {
    private final AtomicInteger arg$1;
    private final int arg$2;
    private final RecommendationHandler.SyncServerCallback arg$3;

    private SkinCare3RecommendationHandler$$Lambda$64(AtomicInteger atomicInteger, int total, RecommendationHandler.SyncServerCallback syncServerCallback) {
        this.arg$1 = atomicInteger;
        this.arg$2 = total;
        this.arg$3 = syncServerCallback;
    }

    public static Consumer create(AtomicInteger atomicInteger, int total, RecommendationHandler.SyncServerCallback syncServerCallback) {
        return new SkinCare3RecommendationHandler$$Lambda$64(atomicInteger, total, syncServerCallback);
    }

    @Override
    public void accept(Object object) throws Exception {
        // The input must be a File; any other type fails the cast with ClassCastException before
        // onFileSaved runs.
        SkinCare3RecommendationHandler.onFileSaved(this.arg$1, this.arg$2, this.arg$3, (File)object);
    }
}
