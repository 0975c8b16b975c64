/*
 * A shared, stateless RxJava Consumer that casts each received value to Throwable and passes it,
 * with no other context, to SkinCare3RecommendationHandler.a(Throwable).
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class ThrowableConsumer implements Consumer
{
    private static final ThrowableConsumer instance = new ThrowableConsumer();

    private ThrowableConsumer()
    {
    }

    public static Consumer getInstance()
    {
        return instance;
    }

    @Override
    public void accept(Object throwable)
        throws Exception
    {
        SkinCare3RecommendationHandler.a((Throwable) throwable);
    }
}
