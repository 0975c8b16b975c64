/*
 * Predicate that casts each input to String and returns, unchanged, SkuHandler.containsOrLog for
 * the captured map and that string.
 */
package com.renvivel.perfectlib;

import java.util.Map;

import io.reactivex.functions.Predicate;

final class SkuHandler$$Lambda$129 implements Predicate {
    private final Map map;

    private SkuHandler$$Lambda$129(Map map) {
        this.map = map;
    }

    public static Predicate create(Map map) {
        return new SkuHandler$$Lambda$129(map);
    }

    public boolean test(Object obj) {
        return SkuHandler.containsOrLog(this.map, (String) obj);
    }
}
