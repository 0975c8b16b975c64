/*
 * Function that receives a Throwable and returns SkuHandler.handleSkuSetDownloadError called with
 * the captured string, map, download callback, counter and total, plus that Throwable.
 */
package com.renvivel.perfectlib;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.functions.Function;

final class SkuHandler$$Lambda$123 implements Function {
    private final String str;
    private final Map map;
    private final SkuHandler.DownloadSkuSetsCallback callback;
    private final AtomicInteger counter;
    /**
     * Fixed at creation, so the same total goes with every error this instance handles.
     */
    private final int total;

    private SkuHandler$$Lambda$123(String str, Map map, SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int total) {
        this.str = str;
        this.map = map;
        this.callback = callback;
        this.counter = counter;
        this.total = total;
    }

    public static Function create(String str, Map map, SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int total) {
        return new SkuHandler$$Lambda$123(str, map, callback, counter, total);
    }

    /**
     * The input must be a Throwable; any other type throws ClassCastException here rather than
     * reaching the handler.
     */
    public Object apply(Object obj) {
        return SkuHandler.handleSkuSetDownloadError(this.str, this.map, this.callback, this.counter, this.total, (Throwable) obj);
    }
}
