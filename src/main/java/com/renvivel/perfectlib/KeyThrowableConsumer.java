/*
 * Same shape as KeyErrorConsumer, but each Throwable goes to SkinCare3RecommendationHandler.b
 * instead of a, with the key fixed at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class KeyThrowableConsumer implements Consumer
{
    private final String key;

    private KeyThrowableConsumer(String key)
    {
        this.key = key;
    }

    public static Consumer create(String key)
    {
        return new KeyThrowableConsumer(key);
    }

    @Override
    public void accept(Object throwable)
        throws Exception
    {
        SkinCare3RecommendationHandler.b(key, (Throwable) throwable);
    }
}
