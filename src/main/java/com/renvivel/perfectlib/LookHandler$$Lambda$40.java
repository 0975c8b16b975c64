/*
 * RxJava Function that maps each MakeupItemMetadata to LookHandler.checkLookVersion. It passes a
 * map captured by reference at create time, so every item uses the same map.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;

import java.util.Map;

import io.reactivex.functions.Function;

final class LookHandler$$Lambda$40 implements Function {
    private final Map map;

    private LookHandler$$Lambda$40(Map map) {
        this.map = map;
    }

    public static Function create(Map map) {
        return new LookHandler$$Lambda$40(map);
    }

    @Override
    public final Object apply(Object obj) {
        return LookHandler.checkLookVersion(this.map, (MakeupItemMetadata) obj);
    }
}
