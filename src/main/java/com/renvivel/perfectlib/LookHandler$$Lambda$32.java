/*
 * RxJava Function that maps each MakeupItemMetadata to LookHandler.collectDownloadedLook. Ahead of
 * the item it passes a handler, two maps, a callback, a counter and a count, all captured by
 * create.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.functions.Function;

final class LookHandler$$Lambda$32 implements Function {
    private final LookHandler handler;
    /**
     * Both maps are kept by reference, not copied, so whatever this function's calls put into them
     * is seen by any other holder of the same maps.
     */
    private final Map map;
    private final LookHandler.DownloadLooksCallback callback;
    private final AtomicInteger counter;
    /**
     * The count is an int fixed at create time.
     */
    private final int count;
    private final Map otherMap;

    private LookHandler$$Lambda$32(LookHandler lookHandler, Map map, LookHandler.DownloadLooksCallback downloadLooksCallback, AtomicInteger atomicInteger, int i, Map map2) {
        this.handler = lookHandler;
        this.map = map;
        this.callback = downloadLooksCallback;
        this.counter = atomicInteger;
        this.count = i;
        this.otherMap = map2;
    }

    public static Function create(LookHandler lookHandler, Map map, LookHandler.DownloadLooksCallback downloadLooksCallback, AtomicInteger atomicInteger, int i, Map map2) {
        return new LookHandler$$Lambda$32(lookHandler, map, downloadLooksCallback, atomicInteger, i, map2);
    }

    @Override
    public final Object apply(Object obj) {
        return LookHandler.collectDownloadedLook(this.handler, this.map, this.callback, this.counter, this.count, this.otherMap, (MakeupItemMetadata) obj);
    }
}
