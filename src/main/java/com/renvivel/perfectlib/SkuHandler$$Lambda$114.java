/*
 * Shared Function that casts its input to android.util.Pair and returns SkuHandler.unwrapPair
 * applied to it; getInstance returns the single instance.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import io.reactivex.functions.Function;

final class SkuHandler$$Lambda$114 implements Function {
    private static final SkuHandler$$Lambda$114 instance = new SkuHandler$$Lambda$114();

    private SkuHandler$$Lambda$114() {
    }

    public static Function getInstance() {
        return instance;
    }

    public Object apply(Object obj) {
        return SkuHandler.unwrapPair((Pair) obj);
    }
}
