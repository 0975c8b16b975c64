package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

/**
 * Like HandlerRunnable, but calls a and, as a Action, lets checked exceptions propagate
 * out of run().
 */
final class HandlerSyncRunnable implements Action
{
    private final SkinCare3RecommendationHandler handler;

    private HandlerSyncRunnable(SkinCare3RecommendationHandler handler)
    {
        this.handler = handler;
    }

    public static Action create(SkinCare3RecommendationHandler handler)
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
