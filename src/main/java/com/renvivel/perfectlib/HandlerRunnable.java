/*
 * Binds a handler to a plain Runnable whose run() calls SkinCare3RecommendationHandler.b on it, so
 * the call can be executed later on another thread.
 */
package com.renvivel.perfectlib;

final class HandlerRunnable implements Runnable
{
    private final SkinCare3RecommendationHandler handler;

    private HandlerRunnable(SkinCare3RecommendationHandler handler)
    {
        this.handler = handler;
    }

    public static Runnable create(SkinCare3RecommendationHandler handler)
    {
        return new HandlerRunnable(handler);
    }

    @Override
    public void run()
    {
        SkinCare3RecommendationHandler.b(handler);
    }
}
