/*
 * Consumer that captures two strings, a flag, two maps, a download callback, a shared counter and
 * a total; for each value it receives, it calls SkuHandler.processSkuSetItems with the captured
 * values only.
 */
package com.renvivel.perfectlib;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.functions.Consumer;

final class SkuHandler$$Lambda$122 implements Consumer {
    private final String str;
    private final boolean flag;
    private final Map map;
    private final String otherStr;
    private final Map otherMap;
    private final SkuHandler.DownloadSkuSetsCallback callback;
    /**
     * Held by reference, so changes made through this AtomicInteger are seen by every other holder
     * of the same object.
     */
    private final AtomicInteger counter;
    private final int total;

    private SkuHandler$$Lambda$122(String str, boolean flag, Map map, String otherStr, Map otherMap, SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int total) {
        this.str = str;
        this.flag = flag;
        this.map = map;
        this.otherStr = otherStr;
        this.otherMap = otherMap;
        this.callback = callback;
        this.counter = counter;
        this.total = total;
    }

    public static Consumer create(String str, boolean flag, Map map, String otherStr, Map otherMap, SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int total) {
        return new SkuHandler$$Lambda$122(str, flag, map, otherStr, otherMap, callback, counter, total);
    }

    /**
     * The received value is never read, so only the fact that accept was called matters here, not
     * what was emitted.
     */
    public void accept(Object obj) {
        SkuHandler.processSkuSetItems(this.str, this.flag, this.map, this.otherStr, this.otherMap, this.callback, this.counter, this.total);
    }
}
