package com.renvivel.perfectlib;

import com.renvivel.perfectlib.FunctionalInterfaces.ThrowingRunnable;

/**
 * Like HandlerRunnable, but calls a and, as a ThrowingRunnable, lets checked exceptions propagate
 * out of run().
 */
final class HandlerSyncRunnable implements ThrowingRunnable
{
    private final SkinCare3RecommendationHandler handler;

    private HandlerSyncRunnable(SkinCare3RecommendationHandler handler)
    {
        this.handler = handler;
    }

    public static ThrowingRunnable create(SkinCare3RecommendationHandler handler)
    {
        return new HandlerSyncRunnable(handler);
    }

    @Override
    public void run()
        throws Exception
    {
        SkinCare3RecommendationHandler.a(handler);
    }
}
