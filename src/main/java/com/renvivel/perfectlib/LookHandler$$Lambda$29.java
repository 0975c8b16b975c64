/*
 * RxJava Function that maps each MakeupItemMetadata to LookHandler.downloadLookForBatch. Ahead of
 * the item it passes a handler, cancelable, map, callback, counter and count, all captured by
 * create and the same for every item.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.functions.Function;

final class LookHandler$$Lambda$29 implements Function {
    private final LookHandler handler;
    private final DownloadTaskCancelable cancelable;
    private final Map map;
    private final LookHandler.DownloadLooksCallback callback;
    /**
     * Held by reference, so every item this function maps, and any other holder of the same
     * AtomicInteger, sees one shared value.
     */
    private final AtomicInteger counter;
    /**
     * Fixed when create runs. The int is copied, so later changes to the caller's variable do not
     * reach it.
     */
    private final int count;

    private LookHandler$$Lambda$29(LookHandler lookHandler, DownloadTaskCancelable downloadTaskCancelable, Map map, LookHandler.DownloadLooksCallback downloadLooksCallback, AtomicInteger atomicInteger, int i) {
        this.handler = lookHandler;
        this.cancelable = downloadTaskCancelable;
        this.map = map;
        this.callback = downloadLooksCallback;
        this.counter = atomicInteger;
        this.count = i;
    }

    public static Function create(LookHandler lookHandler, DownloadTaskCancelable downloadTaskCancelable, Map map, LookHandler.DownloadLooksCallback downloadLooksCallback, AtomicInteger atomicInteger, int i) {
        return new LookHandler$$Lambda$29(lookHandler, downloadTaskCancelable, map, downloadLooksCallback, atomicInteger, i);
    }

    @Override
    public final Object apply(Object obj) {
        return LookHandler.downloadLookForBatch(this.handler, this.cancelable, this.map, this.callback, this.counter, this.count, (MakeupItemMetadata) obj);
    }
}
