/*
 * Maps each RequestTask.ResponseWrapper to SkuHandler.handleSkuTreeResponse, adding a
 * DownloadTaskCancelable, two String keys and a Map fixed at creation; the map is shared by
 * reference across every response.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.Map;

final class SkuHandler$$Lambda$209 implements io.reactivex.functions.Function {
    private final DownloadTaskCancelable cancelable;
    private final String firstKey;
    private final String secondKey;
    private final Map map;

    private SkuHandler$$Lambda$209(DownloadTaskCancelable cancelable, String firstKey, String secondKey, Map map) {
        this.cancelable = cancelable;
        this.firstKey = firstKey;
        this.secondKey = secondKey;
        this.map = map;
    }

    @Override
    public Object apply(Object obj) {
        // firstKey and secondKey are both Strings, so swapping them in create or in this call
        // still compiles; keep the order cancelable, firstKey, secondKey, map the same as
        // handleSkuTreeResponse's parameters.
        return SkuHandler.handleSkuTreeResponse(this.cancelable, this.firstKey, this.secondKey, this.map, (RequestTask.ResponseWrapper) obj);
    }

    public static io.reactivex.functions.Function create(DownloadTaskCancelable cancelable, String firstKey, String secondKey, Map map) {
        return new SkuHandler$$Lambda$209(cancelable, firstKey, secondKey, map);
    }
}
