/*
 * Stateless RxJava Function that casts each item to SkuResult and returns its getOrThrow(); RxJava
 * reports anything that call throws as a stream error.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.sku.SkuResult;

final class GetOrThrowFunction implements io.reactivex.functions.Function {
    private static final GetOrThrowFunction INSTANCE = new GetOrThrowFunction();
    @Override
    public Object apply(Object skuResult) {
        return ((SkuResult)skuResult).getOrThrow();
    }
    public static io.reactivex.functions.Function get() {
        return INSTANCE;
    }
    private GetOrThrowFunction() {
    }
}
