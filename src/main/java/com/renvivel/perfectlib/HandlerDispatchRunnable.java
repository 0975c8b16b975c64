/*
 * Wraps a handler in an RxJava Action whose run() calls SkinCare3RecommendationHandler.d on it.
 * Unlike a Runnable, any checked exception from d passes out of run().
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class HandlerDispatchRunnable implements Action
{
    private final SkinCare3RecommendationHandler handler;

    private HandlerDispatchRunnable(SkinCare3RecommendationHandler handler)
    {
        this.handler = handler;
    }

    public static Action create(SkinCare3RecommendationHandler handler)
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
