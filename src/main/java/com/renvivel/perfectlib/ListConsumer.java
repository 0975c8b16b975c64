/*
 * A stateless RxJava Consumer kept as one shared instance, created when the class loads. Each
 * accepted value is cast to List and passed to SkinCare3RecommendationHandler.a(List).
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;

final class ListConsumer implements Consumer
{
    private static final ListConsumer instance = new ListConsumer();

    private ListConsumer()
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
        SkinCare3RecommendationHandler.a((List) list);
    }
}
