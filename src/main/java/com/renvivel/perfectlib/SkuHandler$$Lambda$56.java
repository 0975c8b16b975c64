/*
 * Function for downloadProductSkusByGuids that ignores its input. It returns the result of a
 * SkuHandler step computed from two captured Maps, which are read at the moment apply runs.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.Map;

final /* synthetic */ class SkuHandler$$Lambda$56 implements Function {
    private final Map arg$1;
    private final Map arg$2;

    private SkuHandler$$Lambda$56(Map map, Map map2) {
        this.arg$1 = map;
        this.arg$2 = map2;
    }

    public static Function lambdaFactory$(Map map, Map map2) {
        return new SkuHandler$$Lambda$56(map, map2);
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object unused) {
        return SkuHandler.lambda$downloadProductSkusByGuids$54(this.arg$1, this.arg$2);
    }
}
