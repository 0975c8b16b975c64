/*
 * Stateless Function used by downloadProductsAsync that maps each emitted Pair through a
 * SkuHandler static step; one shared instance serves all callers.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$50 implements Function {
    private static final SkuHandler$$Lambda$50 instance = new SkuHandler$$Lambda$50();

    private SkuHandler$$Lambda$50() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object guidPair) {
        return SkuHandler.lambda$downloadProductsAsync$32((Pair) guidPair);
    }
}
