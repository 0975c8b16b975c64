/*
 * Predicate that tests each received Pair by calling SkuHandler.validateSkuSetPair with a captured
 * ConcurrentHashMap, a second map, a download callback, a shared counter and a total, and returns
 * that call's boolean.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.functions.Predicate;

final class SkuHandler$$Lambda$126 implements Predicate {
    /**
     * The same map object is used on every test, so its entries are seen across all pairs tested
     * by this instance.
     */
    private final ConcurrentHashMap concurrentMap;
    private final Map map;
    private final SkuHandler.DownloadSkuSetsCallback callback;
    private final AtomicInteger counter;
    private final int total;

    private SkuHandler$$Lambda$126(ConcurrentHashMap concurrentMap, Map map, SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int total) {
        this.concurrentMap = concurrentMap;
        this.map = map;
        this.callback = callback;
        this.counter = counter;
        this.total = total;
    }

    public static Predicate create(ConcurrentHashMap concurrentMap, Map map, SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int total) {
        return new SkuHandler$$Lambda$126(concurrentMap, map, callback, counter, total);
    }

    /**
     * An input that is not a Pair throws ClassCastException here; otherwise the helper's boolean
     * is returned unchanged.
     */
    public boolean test(Object obj) {
        return SkuHandler.validateSkuSetPair(this.concurrentMap, this.map, this.callback, this.counter, this.total, (Pair) obj);
    }
}
