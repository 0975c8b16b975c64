/*
 * An RxJava Consumer that hands each received Throwable, with the GetRecommendedProductsCallback
 * captured at creation, to SkinCare3RecommendationHandler.a(callback, Throwable).
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class ProductsErrorConsumer implements Consumer
{
    private final RecommendationHandler.GetRecommendedProductsCallback callback;

    private ProductsErrorConsumer(RecommendationHandler.GetRecommendedProductsCallback callback)
    {
        this.callback = callback;
    }

    public static Consumer create(RecommendationHandler.GetRecommendedProductsCallback callback)
    {
        return new ProductsErrorConsumer(callback);
    }

    @Override
    public void accept(Object throwable)
        throws Exception
    {
        // The Throwable argument type decides which overload of a receives this callback.
        SkinCare3RecommendationHandler.a(callback, (Throwable) throwable);
    }
}
