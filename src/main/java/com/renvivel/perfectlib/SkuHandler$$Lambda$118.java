/*
 * Function that carries a list, a map, a download callback, a shared counter and a total, and
 * joins them with each ConcurrentHashMap it receives in a call to SkuHandler.mapSkuSetsFlow,
 * returning that call's result.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.functions.Function;

final class SkuHandler$$Lambda$118 implements Function {
    private final List list;
    private final Map map;
    private final SkuHandler.DownloadSkuSetsCallback callback;
    /**
     * The same AtomicInteger object is passed on every apply, so any count it holds is shared
     * across calls rather than reset.
     */
    private final AtomicInteger counter;
    /**
     * Fixed when the instance is made and never changed afterwards.
     */
    private final int total;

    private SkuHandler$$Lambda$118(List list, Map map, SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int total) {
        this.list = list;
        this.map = map;
        this.callback = callback;
        this.counter = counter;
        this.total = total;
    }

    public static Function create(List list, Map map, SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int total) {
        return new SkuHandler$$Lambda$118(list, map, callback, counter, total);
    }

    public Object apply(Object obj) {
        return SkuHandler.mapSkuSetsFlow(this.list, this.map, this.callback, this.counter, this.total, (ConcurrentHashMap) obj);
    }
}
