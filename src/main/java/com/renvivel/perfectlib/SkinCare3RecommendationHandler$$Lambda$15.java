/*
 * Stateless Consumer that passes each received Throwable to
 * SkinCare3RecommendationHandler.logRequestError. Since it captures nothing, lambdaFactory$
 * returns the one shared instance rather than allocating a new one.
 */
package com.renvivel.perfectlib;

final class SkinCare3RecommendationHandler$$Lambda$15 implements io.reactivex.functions.Consumer {
    private static final SkinCare3RecommendationHandler$$Lambda$15 instance = new SkinCare3RecommendationHandler$$Lambda$15();

    private SkinCare3RecommendationHandler$$Lambda$15() {
    }

    public static io.reactivex.functions.Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        SkinCare3RecommendationHandler.logRequestError((Throwable) obj);
    }
}
