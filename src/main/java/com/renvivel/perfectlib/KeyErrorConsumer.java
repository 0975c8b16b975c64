package com.renvivel.perfectlib;

import com.renvivel.perfectlib.FunctionalInterfaces.ThrowingConsumer;

/**
 * Error side bound to one key; KeyThrowableConsumer takes the same arguments but calls b.
 */
final class KeyErrorConsumer implements ThrowingConsumer
{
    private final String key;

    private KeyErrorConsumer(String key)
    {
        this.key = key;
    }

    public static ThrowingConsumer create(String key)
    {
        return new KeyErrorConsumer(key);
    }

    @Override
    public void accept(Object throwable)
        throws Exception
    {
        SkinCare3RecommendationHandler.a(key, (Throwable) throwable);
    }
}
