/*
 * Stateless BiFunction that casts both inputs to Map and returns SkuHandler.mergeMaps of them,
 * first then second; get$Lambda always returns the one shared instance.
 */
package com.renvivel.perfectlib;

import java.util.Map;

import io.reactivex.functions.BiFunction;

final class SkuHandler$$Lambda$173 implements BiFunction {
    private static final SkuHandler$$Lambda$173 instance = new SkuHandler$$Lambda$173();

    private SkuHandler$$Lambda$173() {
    }

    public static BiFunction get$Lambda() {
        return instance;
    }

    @Override
    public Object apply(Object first, Object second) {
        return SkuHandler.mergeMaps((Map) first, (Map) second);
    }
}
