/*
 * A Runnable that captures a SyncServerCallback and a double at creation and, when run, passes
 * both to SkinCare3RecommendationHandler.a. This lets the call be handed to another thread.
 */
package com.renvivel.perfectlib;

final class SyncProgressRunnable implements Runnable
{
    private final RecommendationHandler.SyncServerCallback callback;
    private final double value;

    private SyncProgressRunnable(RecommendationHandler.SyncServerCallback callback, double value)
    {
        this.callback = callback;
        this.value = value;
    }

    public static Runnable create(RecommendationHandler.SyncServerCallback callback, double value)
    {
        return new SyncProgressRunnable(callback, value);
    }

    @Override
    public void run()
    {
        SkinCare3RecommendationHandler.a(callback, value);
    }
}
