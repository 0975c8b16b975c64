/*
 * Stateless RxJava Function that casts each value to a raw List and emits whatever
 * SkinCare3RecommendationHandler.transformList returns. lambdaFactory$ always returns one shared
 * instance.
 */
package com.renvivel.perfectlib;

import java.util.List;

final class SkinCare3RecommendationHandler$$Lambda$25 implements io.reactivex.functions.Function {
    private static final SkinCare3RecommendationHandler$$Lambda$25 instance = new SkinCare3RecommendationHandler$$Lambda$25();

    private SkinCare3RecommendationHandler$$Lambda$25() {
    }

    public static io.reactivex.functions.Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        return SkinCare3RecommendationHandler.transformList((List) obj);
    }
}
