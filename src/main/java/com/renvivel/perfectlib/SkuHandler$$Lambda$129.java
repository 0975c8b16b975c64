package com.renvivel.perfectlib;

import java.util.Map;

import Functions2.PredicateFunction;

final class SkuHandler$$Lambda$129 implements PredicateFunction {
    private final Map map;

    private SkuHandler$$Lambda$129(Map map) {
        this.map = map;
    }

    public static PredicateFunction create(Map map) {
        return new SkuHandler$$Lambda$129(map);
    }

    /**
     * The input must be a String; the map is read at test time, not copied at create.
     */
    public boolean test(Object obj) {
        return SkuHandler.containsOrLog(this.map, (String) obj);
    }
}
