/*
 * Stateless Consumer that forwards each received Throwable to
 * SkinCare3RecommendationHandler.logMapError. lambdaFactory$ returns the single shared instance
 * instead of allocating one per use.
 */
package com.renvivel.perfectlib;

final class SkinCare3RecommendationHandler$$Lambda$24 implements io.reactivex.functions.Consumer {
    private static final SkinCare3RecommendationHandler$$Lambda$24 instance = new SkinCare3RecommendationHandler$$Lambda$24();

    private SkinCare3RecommendationHandler$$Lambda$24() {
    }

    public static io.reactivex.functions.Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        SkinCare3RecommendationHandler.logMapError((Throwable) obj);
    }
}
