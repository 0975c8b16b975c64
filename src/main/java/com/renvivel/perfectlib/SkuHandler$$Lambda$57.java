/*
 * Function for downloadProductSkusByGuids that takes a Throwable and returns whatever a SkuHandler
 * step derives from two captured Maps and that error. The result therefore depends on the maps'
 * contents at the time of the failure.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.Map;

final /* synthetic */ class SkuHandler$$Lambda$57 implements Function {
    private final Map arg$1;
    private final Map arg$2;

    private SkuHandler$$Lambda$57(Map map, Map map2) {
        this.arg$1 = map;
        this.arg$2 = map2;
    }

    public static Function lambdaFactory$(Map map, Map map2) {
        return new SkuHandler$$Lambda$57(map, map2);
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object throwable) {
        return SkuHandler.lambda$downloadProductSkusByGuids$55(this.arg$1, this.arg$2, (Throwable) throwable);
    }
}
