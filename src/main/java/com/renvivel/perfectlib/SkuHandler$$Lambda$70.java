/*
 * Function for downloadSkuSetsByGuids that maps an emitted ConcurrentHashMap through a SkuHandler
 * step, along with a captured List and two Maps.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final /* synthetic */ class SkuHandler$$Lambda$70 implements Function {
    private final List arg$1;
    private final Map arg$2;
    /**
     * All three captured collections are held by reference, so the step works on the caller's live
     * objects.
     */
    private final Map arg$3;

    private SkuHandler$$Lambda$70(List list, Map map, Map map2) {
        this.arg$1 = list;
        this.arg$2 = map;
        this.arg$3 = map2;
    }

    public static Function lambdaFactory$(List list, Map map, Map map2) {
        return new SkuHandler$$Lambda$70(list, map, map2);
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object productIds) {
        // The input is cast to ConcurrentHashMap, so any other Map type throws ClassCastException
        // here.
        return SkuHandler.lambda$downloadSkuSetsByGuids$71(this.arg$1, this.arg$2, this.arg$3, (ConcurrentHashMap) productIds);
    }
}
