/*
 * Maps each List item by calling ApplyEffectUtility.createValuesListPair with the
 * ConcurrentHashMap captured in of(). The same map reference is used on every apply, so later
 * changes to the map are seen.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

final /* synthetic */ class ApplyEffectUtility$$Lambda$53 implements io.reactivex.functions.Function {
    private final ConcurrentHashMap map;

    public static io.reactivex.functions.Function of(ConcurrentHashMap map) {
        return new ApplyEffectUtility$$Lambda$53(map);
    }

    private ApplyEffectUtility$$Lambda$53(ConcurrentHashMap map) {
        this.map = map;
    }

    @Override
    public Object apply(Object obj) {
        return ApplyEffectUtility.createValuesListPair(this.map, (List) obj);
    }
}
