/*
 * Function that takes one List emission and runs SkuHandler.downloadSkuSetBatch on it with eight
 * captured values. Those are the handler, a Map, the callback, an AtomicInteger, an int, a
 * DownloadTaskCancelable, a boolean and a second Map.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$94 implements Function {
    private final SkuHandler handler;
    private final Map map;
    private final SkuHandler.DownloadSkuSetsCallback callback;
    /**
     * Shared by reference, not copied, so every batch sent through this instance works against the
     * same counter object, and any updates are visible across batches.
     */
    private final AtomicInteger counter;
    private final int count;
    private final DownloadTaskCancelable cancelable;
    private final boolean flag;
    /**
     * Both Maps are likewise held by reference, so each batch sees the same two map objects.
     */
    private final Map otherMap;

    private SkuHandler$$Lambda$94(SkuHandler skuHandler, Map map, SkuHandler.DownloadSkuSetsCallback downloadSkuSetsCallback, AtomicInteger atomicInteger, int i, DownloadTaskCancelable downloadTaskCancelable, boolean z, Map map2) {
        this.handler = skuHandler;
        this.map = map;
        this.callback = downloadSkuSetsCallback;
        this.counter = atomicInteger;
        this.count = i;
        this.cancelable = downloadTaskCancelable;
        this.flag = z;
        this.otherMap = map2;
    }

    public static Function create(SkuHandler skuHandler, Map map, SkuHandler.DownloadSkuSetsCallback downloadSkuSetsCallback, AtomicInteger atomicInteger, int i, DownloadTaskCancelable downloadTaskCancelable, boolean z, Map map2) {
        return new SkuHandler$$Lambda$94(skuHandler, map, downloadSkuSetsCallback, atomicInteger, i, downloadTaskCancelable, z, map2);
    }

    @Override
    public Object apply(Object obj) {
        // The argument order must match downloadSkuSetBatch's parameters. The int comes before the
        // cancelable, the second Map comes last, and the List emission is appended after it.
        return SkuHandler.downloadSkuSetBatch(this.handler, this.map, this.callback, this.counter, this.count, this.cancelable, this.flag, this.otherMap, (List) obj);
    }
}
