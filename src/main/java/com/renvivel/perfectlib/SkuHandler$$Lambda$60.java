/*
 * Stateless Consumer for deleteProductSkusById that ignores the emitted value and runs a fixed
 * SkuHandler step each time a value arrives.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$60 implements Consumer {
    private static final SkuHandler$$Lambda$60 instance = new SkuHandler$$Lambda$60();

    private SkuHandler$$Lambda$60() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object unused) {
        SkuHandler.lambda$deleteProductSkusById$57();
    }
}
