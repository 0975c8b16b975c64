/*
 * Stateless shared Function that applies SkuHandler.mapDownloadGuid to each String emission.
 * Create returns the same instance on every call.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$93 implements Function {
    private static final SkuHandler$$Lambda$93 instance = new SkuHandler$$Lambda$93();

    private SkuHandler$$Lambda$93() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return SkuHandler.mapDownloadGuid((String) obj);
    }
}
