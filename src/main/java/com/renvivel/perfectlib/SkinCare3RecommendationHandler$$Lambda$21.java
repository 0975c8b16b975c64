/*
 * Consumer that passes each received Map to SkinCare3RecommendationHandler.onMapsLoaded, after the
 * captured List, Map and sync callback. The captured map stays fixed from construction, while the
 * received map changes with each emission.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.Map;

final class SkinCare3RecommendationHandler$$Lambda$21 implements io.reactivex.functions.Consumer {
    private final List arg$1;
    private final Map arg$2;
    private final RecommendationHandler.SyncServerCallback arg$3;

    private SkinCare3RecommendationHandler$$Lambda$21(List list, Map map, RecommendationHandler.SyncServerCallback syncServerCallback) {
        this.arg$1 = list;
        this.arg$2 = map;
        this.arg$3 = syncServerCallback;
    }

    public static io.reactivex.functions.Consumer lambdaFactory$(List list, Map map, RecommendationHandler.SyncServerCallback syncServerCallback) {
        return new SkinCare3RecommendationHandler$$Lambda$21(list, map, syncServerCallback);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The received map goes last. Swapping it with arg$2 would still compile, because both are
        // raw Map.
        SkinCare3RecommendationHandler.onMapsLoaded(this.arg$1, this.arg$2, this.arg$3, (Map) obj);
    }
}
