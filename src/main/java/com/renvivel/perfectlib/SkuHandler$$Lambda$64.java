/*
 * Stateless Function for downloadTemplateListAsync that maps each emitted Pair through a
 * SkuHandler static step; lambdaFactory$ hands out one shared instance.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$64 implements Function {
    private static final SkuHandler$$Lambda$64 instance = new SkuHandler$$Lambda$64();

    private SkuHandler$$Lambda$64() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object skuPair) {
        return SkuHandler.lambda$downloadTemplateListAsync$64((Pair) skuPair);
    }
}
