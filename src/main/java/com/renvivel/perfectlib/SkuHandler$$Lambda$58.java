/*
 * Stateless Function for deleteProductSkusById that casts each emitted id to String and returns
 * the result of a SkuHandler step for it; one shared instance is reused.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$58 implements Function {
    private static final SkuHandler$$Lambda$58 instance = new SkuHandler$$Lambda$58();

    private SkuHandler$$Lambda$58() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object id) {
        return SkuHandler.lambda$deleteProductSkusById$56((String) id);
    }
}
