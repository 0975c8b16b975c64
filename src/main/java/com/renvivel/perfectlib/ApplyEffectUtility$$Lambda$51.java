/*
 * Maps each ConcurrentHashMap item by calling ApplyEffectUtility.mapCachedSettings with the list
 * captured in of() first and the map second. Only the list reference is stored at creation.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

final /* synthetic */ class ApplyEffectUtility$$Lambda$51 implements io.reactivex.functions.Function {
    private final List list;

    public static io.reactivex.functions.Function of(List list) {
        return new ApplyEffectUtility$$Lambda$51(list);
    }

    private ApplyEffectUtility$$Lambda$51(List list) {
        this.list = list;
    }

    @Override
    public Object apply(Object obj) {
        return ApplyEffectUtility.mapCachedSettings(list, (ConcurrentHashMap) obj);
    }
}
