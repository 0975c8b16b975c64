/*
 * Function that hands each Pair emission to SkuHandler.buildSkuPack, along with the captured
 * SkuHandler and boolean. It holds state, so each create call builds a new instance.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$76 implements Function {
    private final SkuHandler handler;
    private final boolean flag;

    private SkuHandler$$Lambda$76(SkuHandler skuHandler, boolean z) {
        this.handler = skuHandler;
        this.flag = z;
    }

    public static Function create(SkuHandler skuHandler, boolean z) {
        return new SkuHandler$$Lambda$76(skuHandler, z);
    }

    @Override
    public Object apply(Object obj) {
        // The Pair is cast raw, so its element types are not checked here.
        return SkuHandler.buildSkuPack(this.handler, this.flag, (Pair) obj);
    }
}
