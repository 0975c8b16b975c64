/*
 * A shared, stateless RxJava Consumer that casts each received value to List and passes it to
 * SkinCare3RecommendationHandler.c, not to the a or b list overloads.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;

final class SkinCareListConsumer implements Consumer
{
    private static final SkinCareListConsumer instance = new SkinCareListConsumer();

    private SkinCareListConsumer()
    {
    }

    public static Consumer getInstance()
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
