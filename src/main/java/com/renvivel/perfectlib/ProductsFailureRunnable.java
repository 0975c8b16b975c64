/*
 * A Runnable that, when run, calls SkinCare3RecommendationHandler.b with the
 * GetRecommendedProductsCallback captured at creation. This lets that call be deferred to whatever
 * thread executes it.
 */
package com.renvivel.perfectlib;

final class ProductsFailureRunnable implements Runnable
{
    private final RecommendationHandler.GetRecommendedProductsCallback callback;

    private ProductsFailureRunnable(RecommendationHandler.GetRecommendedProductsCallback callback)
    {
        this.callback = callback;
    }

    public static Runnable create(RecommendationHandler.GetRecommendedProductsCallback callback)
    {
        return new ProductsFailureRunnable(callback);
    }

    @Override
    public void run()
    {
        SkinCare3RecommendationHandler.b(callback);
    }
}
