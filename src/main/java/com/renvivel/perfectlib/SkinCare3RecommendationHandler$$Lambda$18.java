/*
 * Stateless Consumer that casts each received value to a raw List and passes it to
 * SkinCare3RecommendationHandler.onListLoaded. lambdaFactory$ always returns the single shared
 * instance.
 */
package com.renvivel.perfectlib;

import java.util.List;

final class SkinCare3RecommendationHandler$$Lambda$18 implements io.reactivex.functions.Consumer {
    private static final SkinCare3RecommendationHandler$$Lambda$18 instance = new SkinCare3RecommendationHandler$$Lambda$18();

    private SkinCare3RecommendationHandler$$Lambda$18() {
    }

    public static io.reactivex.functions.Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        SkinCare3RecommendationHandler.onListLoaded((List) obj);
    }
}
