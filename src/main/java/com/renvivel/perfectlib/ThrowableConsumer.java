package com.renvivel.perfectlib;

import com.renvivel.perfectlib.FunctionalInterfaces.ThrowingConsumer;

/**
 * Shared error consumer with no callback bound; input that is not a Throwable throws
 * ClassCastException.
 */
final class ThrowableConsumer implements ThrowingConsumer
{
    private static final ThrowableConsumer instance = new ThrowableConsumer();

    private ThrowableConsumer()
    {
    }

    public static ThrowingConsumer getInstance()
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
