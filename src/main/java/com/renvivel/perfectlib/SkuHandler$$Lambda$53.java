/*
 * Stateless BiConsumer for downloadProductsAsync that receives a Map and a Pair and hands both to
 * a SkuHandler static step. One shared instance is reused by all callers.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import io.reactivex.functions.BiConsumer;

import java.util.Map;

final /* synthetic */ class SkuHandler$$Lambda$53 implements BiConsumer {
    private static final SkuHandler$$Lambda$53 instance = new SkuHandler$$Lambda$53();

    private SkuHandler$$Lambda$53() {
    }

    public static BiConsumer lambdaFactory$() {
        return instance;
    }

    @Override // io.reactivex.functions.BiConsumer
    public void accept(Object map, Object guidPair) {
        SkuHandler.lambda$downloadProductsAsync$37((Map) map, (Pair) guidPair);
    }
}
