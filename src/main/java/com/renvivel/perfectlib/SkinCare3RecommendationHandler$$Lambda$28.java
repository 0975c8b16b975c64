/*
 * RxJava Function that maps each received Map to the result of
 * SkinCare3RecommendationHandler.mapWithCount. It passes first the int captured when
 * lambdaFactory$ ran, so every emission through one instance uses the same int.
 */
package com.renvivel.perfectlib;

import java.util.Map;

final class SkinCare3RecommendationHandler$$Lambda$28 implements io.reactivex.functions.Function {
    private final int arg$1;

    private SkinCare3RecommendationHandler$$Lambda$28(int i) {
        this.arg$1 = i;
    }

    public static io.reactivex.functions.Function lambdaFactory$(int i) {
        return new SkinCare3RecommendationHandler$$Lambda$28(i);
    }

    @Override
    public Object apply(Object obj) throws Exception {
        return SkinCare3RecommendationHandler.mapWithCount(this.arg$1, (Map) obj);
    }
}
