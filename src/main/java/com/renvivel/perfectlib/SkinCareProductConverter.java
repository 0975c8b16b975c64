/*
 * A Guava Function, held as one shared instance, that casts each input to SkinCareProduct and
 * returns SkinCare3RecommendationHandler.a of it. Unlike the RxJava functions, apply() declares no
 * checked exception.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Function;

final class SkinCareProductConverter
    implements Function
{
    private static final SkinCareProductConverter instance = new SkinCareProductConverter();

    private SkinCareProductConverter()
    {
    }

    public static Function getInstance()
    {
        return instance;
    }

    @Override
    public Object apply(Object product)
    {
        return SkinCare3RecommendationHandler.a((com.renvivel.perfectlib.ph.database.ymk.skincare.SkinCareProduct) product);
    }
}
