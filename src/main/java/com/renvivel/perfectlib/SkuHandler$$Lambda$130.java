/*
 * Function that casts each input to String and returns SkuHandler.pairWithMapValue for the
 * captured map and that string.
 */
package com.renvivel.perfectlib;

import java.util.Map;

import io.reactivex.functions.Function;

final class SkuHandler$$Lambda$130 implements Function {
    private final Map map;

    private SkuHandler$$Lambda$130(Map map) {
        this.map = map;
    }

    public static Function create(Map map) {
        return new SkuHandler$$Lambda$130(map);
    }

    public Object apply(Object obj) {
        return SkuHandler.pairWithMapValue(this.map, (String) obj);
    }
}
