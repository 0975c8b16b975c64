/*
 * Stateless RxJava BiConsumer that casts the container to ConcurrentHashMap and the element to
 * ProductQuery.Item, then passes both to SkinCare3RecommendationHandler.putItem. lambdaFactory$
 * returns one shared instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.skincare.ProductQuery;

import java.util.concurrent.ConcurrentHashMap;

final class SkinCare3RecommendationHandler$$Lambda$27 implements io.reactivex.functions.BiConsumer {
    private static final SkinCare3RecommendationHandler$$Lambda$27 instance = new SkinCare3RecommendationHandler$$Lambda$27();

    private SkinCare3RecommendationHandler$$Lambda$27() {
    }

    public static io.reactivex.functions.BiConsumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object container, Object element) throws Exception {
        // The container comes first; a container that is not a ConcurrentHashMap fails the cast.
        SkinCare3RecommendationHandler.putItem((ConcurrentHashMap) container, (ProductQuery.Item) element);
    }
}
