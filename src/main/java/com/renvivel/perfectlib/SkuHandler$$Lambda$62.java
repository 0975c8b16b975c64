/*
 * Function for markCacheUnreachable that maps each emitted Pair through a SkuHandler step together
 * with a captured Map. The map is held by reference, so later changes to it are seen.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import io.reactivex.functions.Function;

import java.util.Map;

final /* synthetic */ class SkuHandler$$Lambda$62 implements Function {
    private final Map arg$1;

    private SkuHandler$$Lambda$62(Map map) {
        this.arg$1 = map;
    }

    public static Function lambdaFactory$(Map map) {
        return new SkuHandler$$Lambda$62(map);
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object idPair) {
        return SkuHandler.lambda$markCacheUnreachable$59(this.arg$1, (Pair) idPair);
    }
}
