/*
 * Function that binds a SkuHandler, a cancel handle, a flag, two maps, a download callback, a
 * shared counter and a total; for each Pair it receives, it calls SkuHandler.downloadSkuSetPair
 * with all of them plus that pair and returns the result.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.functions.Function;

final class SkuHandler$$Lambda$119 implements Function {
    private final SkuHandler handler;
    private final DownloadTaskCancelable cancelable;
    /**
     * Stored as a primitive at creation, so every apply passes the same value.
     */
    private final boolean flag;
    private final Map map;
    private final Map otherMap;
    private final SkuHandler.DownloadSkuSetsCallback callback;
    /**
     * One AtomicInteger object is shared by every apply on this instance and by anything else
     * given the same object.
     */
    private final AtomicInteger counter;
    private final int total;

    private SkuHandler$$Lambda$119(SkuHandler handler, DownloadTaskCancelable cancelable, boolean flag, Map map, Map otherMap, SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int total) {
        this.handler = handler;
        this.cancelable = cancelable;
        this.flag = flag;
        this.map = map;
        this.otherMap = otherMap;
        this.callback = callback;
        this.counter = counter;
        this.total = total;
    }

    public static Function create(SkuHandler handler, DownloadTaskCancelable cancelable, boolean flag, Map map, Map otherMap, SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int total) {
        return new SkuHandler$$Lambda$119(handler, cancelable, flag, map, otherMap, callback, counter, total);
    }

    public Object apply(Object obj) {
        // The captured values are passed in field order with the received Pair last; an input that
        // is not a Pair makes the cast throw ClassCastException.
        return SkuHandler.downloadSkuSetPair(this.handler, this.cancelable, this.flag, this.map, this.otherMap, this.callback, this.counter, this.total, (Pair) obj);
    }
}
