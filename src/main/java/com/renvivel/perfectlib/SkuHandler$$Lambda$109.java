/*
 * Shared Function that never reads its input and returns whatever SkuHandler.emptyCompletable
 * returns; getInstance returns the one instance.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class SkuHandler$$Lambda$109 implements Function {
    private static final SkuHandler$$Lambda$109 instance = new SkuHandler$$Lambda$109();

    private SkuHandler$$Lambda$109() {
    }

    public static Function getInstance() {
        return instance;
    }

    public Object apply(Object obj) {
        return SkuHandler.emptyCompletable();
    }
}
