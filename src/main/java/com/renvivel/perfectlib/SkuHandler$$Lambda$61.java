/*
 * Error-side consumer for deleteProductSkusById that passes each Throwable to a SkuHandler static
 * step. No callback is captured, so one shared instance serves all callers.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$61 implements Consumer {
    private static final SkuHandler$$Lambda$61 instance = new SkuHandler$$Lambda$61();

    private SkuHandler$$Lambda$61() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object throwable) {
        SkuHandler.lambda$deleteProductSkusById$58((Throwable) throwable);
    }
}
