package com.renvivel.perfectlib;

import com.renvivel.perfectlib.FunctionalInterfaces.ThrowingConsumer;

import java.util.List;

/**
 * Shared stateless consumer; it differs from ListConsumer only in calling c instead of a.
 */
final class SkinCareListConsumer implements ThrowingConsumer
{
    private static final SkinCareListConsumer instance = new SkinCareListConsumer();

    private SkinCareListConsumer()
    {
    }

    public static ThrowingConsumer getInstance()
    {
        return instance;
    }

    @Override
    public void accept(Object list)
        throws Exception
    {
        SkinCare3RecommendationHandler.c((List) list);
    }
}
