package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

/**
 * Wraps a SyncingTask for code that takes a Action; exceptions from a propagate out of
 * run().
 */
final class SyncingTaskRunnable implements Action
{
    private final RecommendationHandler.SyncingTask task;

    private SyncingTaskRunnable(RecommendationHandler.SyncingTask task)
    {
        this.task = task;
    }

    public static Action create(RecommendationHandler.SyncingTask task)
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
