/*
 * RxJava Predicate bound to one ConcurrentHashMap. test casts each item to String and returns
 * ApplyEffectUtility.isNotInMap(map, item), so a filter built on it keeps the items for which that
 * call returns true.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.ConcurrentHashMap;

final /* synthetic */ class ApplyEffectUtility$$Lambda$52 implements io.reactivex.functions.Predicate {
    private final ConcurrentHashMap map;

    public static io.reactivex.functions.Predicate of(ConcurrentHashMap map) {
        return new ApplyEffectUtility$$Lambda$52(map);
    }

    private ApplyEffectUtility$$Lambda$52(ConcurrentHashMap map) {
        this.map = map;
    }

    @Override
    public boolean test(Object obj) {
        return ApplyEffectUtility.isNotInMap(this.map, (String) obj);
    }
}
