/*
 * Stateless shared Function that applies SkuHandler.mapSkuSetGuid to each String emission. Create
 * returns the same instance on every call.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$91 implements Function {
    private static final SkuHandler$$Lambda$91 instance = new SkuHandler$$Lambda$91();

    private SkuHandler$$Lambda$91() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return SkuHandler.mapSkuSetGuid((String) obj);
    }
}
