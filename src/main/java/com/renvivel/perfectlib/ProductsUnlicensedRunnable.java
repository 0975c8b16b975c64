/*
 * A Runnable that defers a single call to SkinCare3RecommendationHandler.a, passing only the
 * GetRecommendedProductsCallback captured at creation. That lone callback argument selects the
 * one-argument overload.
 */
package com.renvivel.perfectlib;

final class ProductsUnlicensedRunnable implements Runnable
{
    private final RecommendationHandler.GetRecommendedProductsCallback callback;

    private ProductsUnlicensedRunnable(RecommendationHandler.GetRecommendedProductsCallback callback)
    {
        this.callback = callback;
    }

    public static Runnable create(RecommendationHandler.GetRecommendedProductsCallback callback)
    {
        return new ProductsUnlicensedRunnable(callback);
    }

    @Override
    public void run()
    {
        SkinCare3RecommendationHandler.a(callback);
    }
}
