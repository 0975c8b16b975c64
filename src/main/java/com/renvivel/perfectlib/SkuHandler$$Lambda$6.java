/*
 * Stateless Function for checkSkuTreeNeedToUpdate that casts each emitted item to String and maps
 * it through a SkuHandler static step; lambdaFactory$ returns one shared instance.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$6 implements Function {
    private static final SkuHandler$$Lambda$6 instance = new SkuHandler$$Lambda$6();

    private SkuHandler$$Lambda$6() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object str) {
        return SkuHandler.lambda$checkSkuTreeNeedToUpdate$8((String) str);
    }
}
