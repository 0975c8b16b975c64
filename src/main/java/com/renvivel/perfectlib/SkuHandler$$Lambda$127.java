/*
 * Function that, for each Pair received, returns SkuHandler.pairWithResponseBySkuSet called with
 * the captured ConcurrentHashMap and that pair.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.functions.Function;

final class SkuHandler$$Lambda$127 implements Function {
    /**
     * Held by reference, so entries added to the map after create are visible to later apply
     * calls.
     */
    private final ConcurrentHashMap concurrentMap;

    private SkuHandler$$Lambda$127(ConcurrentHashMap concurrentMap) {
        this.concurrentMap = concurrentMap;
    }

    public static Function create(ConcurrentHashMap concurrentMap) {
        return new SkuHandler$$Lambda$127(concurrentMap);
    }

    public Object apply(Object obj) {
        return SkuHandler.pairWithResponseBySkuSet(this.concurrentMap, (Pair) obj);
    }
}
