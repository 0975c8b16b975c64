/*
 * Consumer that hands each received Map to SkinCare3RecommendationHandler.storeLoadedMap, along
 * with a captured AtomicReference, Map, List and h_2 collection. It returns nothing to the stream.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

final class SkinCare3RecommendationHandler$$Lambda$23 implements io.reactivex.functions.Consumer {
    /**
     * Held as the reference object, so anything set into it during accept is visible, after accept
     * returns, to every other holder of the same AtomicReference.
     */
    private final AtomicReference arg$1;
    private final Map arg$2;
    private final List arg$3;
    private final com.google.common.collect.h_2 arg$4;

    private SkinCare3RecommendationHandler$$Lambda$23(AtomicReference atomicReference, Map map, List list, com.google.common.collect.h_2 collection) {
        this.arg$1 = atomicReference;
        this.arg$2 = map;
        this.arg$3 = list;
        this.arg$4 = collection;
    }

    public static io.reactivex.functions.Consumer lambdaFactory$(AtomicReference atomicReference, Map map, List list, com.google.common.collect.h_2 collection) {
        return new SkinCare3RecommendationHandler$$Lambda$23(atomicReference, map, list, collection);
    }

    @Override
    public void accept(Object obj) throws Exception {
        SkinCare3RecommendationHandler.storeLoadedMap(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (Map) obj);
    }
}
