/*
 * Maps each String to SkuHandler.syncServerByType, adding a DownloadTaskCancelable, a Map and two
 * i_2 values fixed at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.google.common.collect.i_2;

import java.util.Map;

final class SkuHandler$$Lambda$202 implements io.reactivex.functions.Function {
    private final DownloadTaskCancelable cancelable;
    /**
     * The map and both i_2 values are stored by reference, so every string mapped by this instance
     * shares them, and any change made to them carries over to the next input.
     */
    private final Map map;
    private final i_2 firstIds;
    private final i_2 secondIds;

    private SkuHandler$$Lambda$202(DownloadTaskCancelable cancelable, Map map, i_2 firstIds, i_2 secondIds) {
        this.cancelable = cancelable;
        this.map = map;
        this.firstIds = firstIds;
        this.secondIds = secondIds;
    }

    @Override
    public Object apply(Object obj) {
        // A null input passes the String cast unchanged.
        return SkuHandler.syncServerByType(this.cancelable, this.map, this.firstIds, this.secondIds, (String) obj);
    }

    public static io.reactivex.functions.Function create(DownloadTaskCancelable cancelable, Map map, i_2 firstIds, i_2 secondIds) {
        return new SkuHandler$$Lambda$202(cancelable, map, firstIds, secondIds);
    }
}
