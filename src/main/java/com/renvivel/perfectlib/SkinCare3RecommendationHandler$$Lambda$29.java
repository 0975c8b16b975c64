/*
 * Stateless Guava Function, not an RxJava one, that converts a SkinCareProduct by handing it to
 * SkinCare3RecommendationHandler.convertProduct. lambdaFactory$ always returns one shared
 * instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.skincare.SkinCareProduct;

final class SkinCare3RecommendationHandler$$Lambda$29 implements com.google.common.base.Function {
    private static final SkinCare3RecommendationHandler$$Lambda$29 instance = new SkinCare3RecommendationHandler$$Lambda$29();

    private SkinCare3RecommendationHandler$$Lambda$29() {
    }

    public static com.google.common.base.Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return SkinCare3RecommendationHandler.convertProduct((SkinCareProduct) obj);
    }
}
