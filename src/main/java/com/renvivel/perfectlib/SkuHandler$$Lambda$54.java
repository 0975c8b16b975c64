/*
 * Function for downloadProductsAsync that takes an emitted ConcurrentHashMap and runs a SkuHandler
 * step with it. The step also gets five captured values: a Set, a shared AtomicInteger counter, a
 * Map, a ProgressListener and an int. Whatever the step returns becomes the mapped value.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

import io.reactivex.functions.Function;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final /* synthetic */ class SkuHandler$$Lambda$54 implements Function {
    /**
     * The Set, counter and Map are held by reference, so changes made during one apply call are
     * visible to later calls on this instance and to the code that created it.
     */
    private final Set arg$1;
    private final AtomicInteger arg$2;
    private final Map arg$3;
    private final ProgressListener arg$4;
    private final int arg$5;

    private SkuHandler$$Lambda$54(Set set, AtomicInteger atomicInteger, Map map, ProgressListener progressListener, int i) {
        this.arg$1 = set;
        this.arg$2 = atomicInteger;
        this.arg$3 = map;
        this.arg$4 = progressListener;
        this.arg$5 = i;
    }

    public static Function lambdaFactory$(Set set, AtomicInteger atomicInteger, Map map, ProgressListener progressListener, int i) {
        return new SkuHandler$$Lambda$54(set, atomicInteger, map, progressListener, i);
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object guids) {
        // The input must be a ConcurrentHashMap, not just any Map, or the cast throws
        // ClassCastException.
        return SkuHandler.lambda$downloadProductsAsync$42(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, (ConcurrentHashMap) guids);
    }
}
