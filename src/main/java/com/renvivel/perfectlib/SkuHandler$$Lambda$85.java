/*
 * Stateless shared Function that passes each String emission to SkuHandler.fetchSkuSetDetail and
 * returns that method's result.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$85 implements Function {
    private static final SkuHandler$$Lambda$85 instance = new SkuHandler$$Lambda$85();

    private SkuHandler$$Lambda$85() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return SkuHandler.fetchSkuSetDetail((String) obj);
    }
}
