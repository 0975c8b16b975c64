package com.renvivel.perfectlib;

import com.renvivel.perfectlib.FunctionalInterfaces.ThrowingConsumer;

/**
 * Error side paired with ProductsListConsumer; the Throwable cast selects the a overload that
 * takes the callback and a Throwable.
 */
final class ProductsErrorConsumer implements ThrowingConsumer
{
    private final RecommendationHandler.GetRecommendedProductsCallback callback;

    private ProductsErrorConsumer(RecommendationHandler.GetRecommendedProductsCallback callback)
    {
        this.callback = callback;
    }

    public static ThrowingConsumer create(RecommendationHandler.GetRecommendedProductsCallback callback)
    {
        return new ProductsErrorConsumer(callback);
    }

    @Override
    public void accept(Object throwable)
        throws Exception
    {
        SkinCare3RecommendationHandler.a(callback, (Throwable) throwable);
    }
}
