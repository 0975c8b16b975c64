/*
 * Error-mapping Function: apply casts its input to Throwable and returns whatever
 * SkuHandler.handleInsertFailure yields for it, together with the list, counter, map, progress
 * listener and int captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.functions.Function;

final class SkuHandler$$Lambda$161 implements Function {
    private final List arg$1;
    /**
     * The AtomicInteger is the caller's own instance, so updates made through it are visible to
     * the caller.
     */
    private final AtomicInteger arg$2;
    private final Map arg$3;
    private final ProgressListener arg$4;
    private final int arg$5;

    private SkuHandler$$Lambda$161(List list, AtomicInteger atomicInteger, Map map, ProgressListener progressListener, int i) {
        this.arg$1 = list;
        this.arg$2 = atomicInteger;
        this.arg$3 = map;
        this.arg$4 = progressListener;
        this.arg$5 = i;
    }

    public static Function lambdaFactory$(List list, AtomicInteger atomicInteger, Map map, ProgressListener progressListener, int i) {
        return new SkuHandler$$Lambda$161(list, atomicInteger, map, progressListener, i);
    }

    @Override
    public Object apply(Object obj) {
        // A non-Throwable input fails the cast with ClassCastException before SkuHandler is
        // reached.
        return SkuHandler.handleInsertFailure(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, (Throwable) obj);
    }
}
