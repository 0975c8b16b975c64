package com.renvivel.perfectlib;

import com.renvivel.perfectlib.FunctionalInterfaces.ThrowingConsumer;

/**
 * Takes the same arguments as KeyErrorConsumer, but routes the Throwable to b instead of a.
 */
final class KeyThrowableConsumer implements ThrowingConsumer
{
    private final String key;

    private KeyThrowableConsumer(String key)
    {
        this.key = key;
    }

    public static ThrowingConsumer create(String key)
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
