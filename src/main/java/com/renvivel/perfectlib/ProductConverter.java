/*
 * A shared, stateless RxJava Function that casts each input to
 * RecommendationResult.Results.Product and returns what SkinCare3RecommendationHandler.a makes of
 * it. Inputs of another type fail with ClassCastException.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class ProductConverter implements Function
{
    private static final ProductConverter instance = new ProductConverter();

    private ProductConverter()
    {
    }

    public static Function getInstance()
    {
        return instance;
    }

    @Override
    public Object apply(Object product)
        throws Exception
    {
        return SkinCare3RecommendationHandler.a((SkinCare3RecommendationHandler.RecommendationResult.Results.Product) product);
    }
}
