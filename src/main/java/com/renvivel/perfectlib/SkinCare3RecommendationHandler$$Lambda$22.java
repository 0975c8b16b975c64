/*
 * RxJava Function that maps each received Map to the result of
 * SkinCare3RecommendationHandler.handleLoadedMap. In front of the received map it passes five
 * captured values: a DownloadTaskCancelable, a boolean flag, an h_2 collection, another Map and a
 * sync callback. The flag is fixed when lambdaFactory$ runs, so one instance always passes the
 * same flag value for every emission.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.Map;

final class SkinCare3RecommendationHandler$$Lambda$22 implements io.reactivex.functions.Function {
    private final DownloadTaskCancelable arg$1;
    private final boolean arg$2;
    private final com.google.common.collect.h_2 arg$3;
    private final Map arg$4;
    private final RecommendationHandler.SyncServerCallback arg$5;

    private SkinCare3RecommendationHandler$$Lambda$22(DownloadTaskCancelable downloadTaskCancelable, boolean flag, com.google.common.collect.h_2 collection, Map map, RecommendationHandler.SyncServerCallback syncServerCallback) {
        this.arg$1 = downloadTaskCancelable;
        this.arg$2 = flag;
        this.arg$3 = collection;
        this.arg$4 = map;
        this.arg$5 = syncServerCallback;
    }

    public static io.reactivex.functions.Function lambdaFactory$(DownloadTaskCancelable downloadTaskCancelable, boolean flag, com.google.common.collect.h_2 collection, Map map, RecommendationHandler.SyncServerCallback syncServerCallback) {
        return new SkinCare3RecommendationHandler$$Lambda$22(downloadTaskCancelable, flag, collection, map, syncServerCallback);
    }

    @Override
    public Object apply(Object obj) throws Exception {
        // Both arg$4 and the received value are raw Map, so the compiler cannot catch them being
        // swapped; the order must match handleLoadedMap.
        return SkinCare3RecommendationHandler.handleLoadedMap(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, (Map) obj);
    }
}
