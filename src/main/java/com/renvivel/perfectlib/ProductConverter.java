package com.renvivel.perfectlib;

import com.renvivel.perfectlib.FunctionalInterfaces.ThrowingFunction;

/**
 * Shared stateless converter for RecommendationResult.Results.Product values; any other input type
 * throws ClassCastException in apply.
 */
final class ProductConverter implements ThrowingFunction
{
    private static final ProductConverter instance = new ProductConverter();

    private ProductConverter()
    {
    }

    public static ThrowingFunction getInstance()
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
