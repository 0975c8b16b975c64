package com.renvivel.perfectlib;

import com.renvivel.perfectlib.FunctionalInterfaces.ThrowingRunnable;

/**
 * Calls d with the handler; ResetRunnable calls the no-argument d, so the two are not
 * interchangeable.
 */
final class HandlerDispatchRunnable implements ThrowingRunnable
{
    private final SkinCare3RecommendationHandler handler;

    private HandlerDispatchRunnable(SkinCare3RecommendationHandler handler)
    {
        this.handler = handler;
    }

    public static ThrowingRunnable create(SkinCare3RecommendationHandler handler)
    {
        return new HandlerDispatchRunnable(handler);
    }

    @Override
    public void run()
        throws Exception
    {
        SkinCare3RecommendationHandler.d(handler);
    }
}
