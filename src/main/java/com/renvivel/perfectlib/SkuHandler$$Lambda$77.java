/*
 * Stateless Function that turns a Throwable into a value through SkuHandler.buildSkuPackOnError,
 * the shape RxJava's onErrorReturn takes. It is shared across all create calls.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$77 implements Function {
    private static final SkuHandler$$Lambda$77 instance = new SkuHandler$$Lambda$77();

    private SkuHandler$$Lambda$77() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return SkuHandler.buildSkuPackOnError((Throwable) obj);
    }
}
