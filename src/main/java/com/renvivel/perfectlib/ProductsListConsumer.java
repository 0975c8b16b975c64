/*
 * An RxJava Consumer that casts each incoming value to List and passes it, after the
 * GetRecommendedProductsCallback captured at creation, to
 * SkinCare3RecommendationHandler.a(callback, List).
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;

final class ProductsListConsumer implements Consumer
{
    private final RecommendationHandler.GetRecommendedProductsCallback callback;

    private ProductsListConsumer(RecommendationHandler.GetRecommendedProductsCallback callback)
    {
        this.callback = callback;
    }

    public static Consumer create(RecommendationHandler.GetRecommendedProductsCallback callback)
    {
        return new ProductsListConsumer(callback);
    }

    @Override
    public void accept(Object list)
        throws Exception
    {
        // A value that is not a List fails the cast here, so a is not called for it.
        SkinCare3RecommendationHandler.a(callback, (List) list);
    }
}
