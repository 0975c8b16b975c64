/*
 * Captures a handler, a DownloadTaskCancelable and a TaskListener so that
 * SkinCare3RecommendationHandler.a can run later through the Callable interface, for example on an
 * executor. call() returns whatever a returns, and exceptions from a reach the caller.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.DownloadTasks.TaskListener;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class HandlerSyncCallable implements Callable
{
    private final SkinCare3RecommendationHandler handler;
    private final DownloadTaskCancelable cancelable;
    private final TaskListener listener;

    private HandlerSyncCallable(SkinCare3RecommendationHandler handler, DownloadTaskCancelable cancelable, TaskListener listener)
    {
        this.handler = handler;
        this.cancelable = cancelable;
        this.listener = listener;
    }

    public static Callable create(SkinCare3RecommendationHandler handler, DownloadTaskCancelable cancelable, TaskListener listener)
    {
        return new HandlerSyncCallable(handler, cancelable, listener);
    }

    @Override
    public Object call()
        throws Exception
    {
        // The three arguments are passed in the order given to create, and the result comes back
        // as Object because the raw Callable declares it so.
        return SkinCare3RecommendationHandler.a(handler, cancelable, listener);
    }
}
