/*
 * Stateless RxJava Function that casts each value to RequestTask.Response and emits whatever
 * SkinCare3RecommendationHandler.extractResult returns in its place. lambdaFactory$ always returns
 * the single shared instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;

final class SkinCare3RecommendationHandler$$Lambda$26 implements io.reactivex.functions.Function {
    private static final SkinCare3RecommendationHandler$$Lambda$26 instance = new SkinCare3RecommendationHandler$$Lambda$26();

    private SkinCare3RecommendationHandler$$Lambda$26() {
    }

    public static io.reactivex.functions.Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        return SkinCare3RecommendationHandler.extractResult((RequestTask.Response) obj);
    }
}
