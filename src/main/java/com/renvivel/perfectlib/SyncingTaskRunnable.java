package com.renvivel.perfectlib;

import com.renvivel.perfectlib.FunctionalInterfaces.ThrowingRunnable;

/**
 * Wraps a SyncingTask for code that takes a ThrowingRunnable; exceptions from a propagate out of
 * run().
 */
final class SyncingTaskRunnable implements ThrowingRunnable
{
    private final RecommendationHandler.SyncingTask task;

    private SyncingTaskRunnable(RecommendationHandler.SyncingTask task)
    {
        this.task = task;
    }

    public static ThrowingRunnable create(RecommendationHandler.SyncingTask task)
    {
        return new SyncingTaskRunnable(task);
    }

    @Override
    public void run()
        throws Exception
    {
        SkinCare3RecommendationHandler.a(task);
    }
}
