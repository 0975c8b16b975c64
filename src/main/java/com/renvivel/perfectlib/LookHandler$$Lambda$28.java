/*
 * Callable that holds off LookHandler.downloadLooksBatch until call runs. It then passes the
 * handler, callback, count, list, two maps, AtomicInteger and cancelable captured by create, in
 * that fixed order.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

final class LookHandler$$Lambda$28 implements Callable {
    private final LookHandler handler;
    private final LookHandler.DownloadLooksCallback callback;
    /**
     * A plain int copied at create time, so later changes to the caller's variable are not seen.
     * The list, maps, counter and cancelable are held by reference, so changes to them are seen.
     */
    private final int count;
    private final List list;
    private final Map map;
    /**
     * The counter is shared by reference, so increments made by other code holding the same
     * AtomicInteger are visible to this batch.
     */
    private final AtomicInteger counter;
    private final DownloadTaskCancelable cancelable;
    private final Map otherMap;

    private LookHandler$$Lambda$28(LookHandler lookHandler, LookHandler.DownloadLooksCallback downloadLooksCallback, int i, List list, Map map, AtomicInteger atomicInteger, DownloadTaskCancelable downloadTaskCancelable, Map map2) {
        this.handler = lookHandler;
        this.callback = downloadLooksCallback;
        this.count = i;
        this.list = list;
        this.map = map;
        this.counter = atomicInteger;
        this.cancelable = downloadTaskCancelable;
        this.otherMap = map2;
    }

    public static Callable create(LookHandler lookHandler, LookHandler.DownloadLooksCallback downloadLooksCallback, int i, List list, Map map, AtomicInteger atomicInteger, DownloadTaskCancelable downloadTaskCancelable, Map map2) {
        return new LookHandler$$Lambda$28(lookHandler, downloadLooksCallback, i, list, map, atomicInteger, downloadTaskCancelable, map2);
    }

    @Override
    public final Object call() {
        return LookHandler.downloadLooksBatch(this.handler, this.callback, this.count, this.list, this.map, this.counter, this.cancelable, this.otherMap);
    }
}
