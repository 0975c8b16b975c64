/*
 * RxJava Function that maps each Map.Entry it receives to the result of
 * SkinCare3RecommendationHandler.convertEntry. It passes the captured h_2 collection first, so
 * every entry is converted against the same collection instance.
 */
package com.renvivel.perfectlib;

import java.util.Map;

final class SkinCare3RecommendationHandler$$Lambda$30 implements io.reactivex.functions.Function {
    private final com.google.common.collect.h_2 arg$1;

    private SkinCare3RecommendationHandler$$Lambda$30(com.google.common.collect.h_2 collection) {
        this.arg$1 = collection;
    }

    public static io.reactivex.functions.Function lambdaFactory$(com.google.common.collect.h_2 collection) {
        return new SkinCare3RecommendationHandler$$Lambda$30(collection);
    }

    @Override
    public Object apply(Object obj) throws Exception {
        return SkinCare3RecommendationHandler.convertEntry(this.arg$1, (Map.Entry) obj);
    }
}
