/*
 * An RxJava Consumer that forwards each received Throwable, together with a key fixed at creation,
 * to SkinCare3RecommendationHandler.a(String, Throwable).
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class KeyErrorConsumer implements Consumer
{
    private final String key;

    private KeyErrorConsumer(String key)
    {
        this.key = key;
    }

    public static Consumer create(String key)
    {
        return new KeyErrorConsumer(key);
    }

    @Override
    public void accept(Object throwable)
        throws Exception
    {
        // Any value that is not a Throwable fails the cast before a is reached.
        SkinCare3RecommendationHandler.a(key, (Throwable) throwable);
    }
}
