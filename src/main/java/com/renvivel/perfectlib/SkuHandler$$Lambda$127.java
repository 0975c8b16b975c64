package com.renvivel.perfectlib;

import android.util.Pair;

import java.util.concurrent.ConcurrentHashMap;

import Functions2.Function5;

final class SkuHandler$$Lambda$127 implements Function5 {
    private final ConcurrentHashMap concurrentMap;

    private SkuHandler$$Lambda$127(ConcurrentHashMap concurrentMap) {
        this.concurrentMap = concurrentMap;
    }

    public static Function5 create(ConcurrentHashMap concurrentMap) {
        return new SkuHandler$$Lambda$127(concurrentMap);
    }

    /**
     * Pairs the input with data from the captured ConcurrentHashMap; the map is read at apply
     * time, so entries added after create are visible.
     */
    public Object apply(Object obj) {
        return SkuHandler.pairWithResponseBySkuSet(this.concurrentMap, (Pair) obj);
    }
}
