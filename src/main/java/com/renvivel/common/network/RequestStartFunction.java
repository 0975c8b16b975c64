/*
 * Async step that submits a RequestTask to the manager's executor and returns the task's own
 * future, so the chain waits on the request; the incoming value is ignored.
 */
package com.renvivel.common.network;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class RequestStartFunction implements AsyncFunction<Object, Object> {
    public final NetworkTaskManager manager;
    public final RequestTask task;

    public RequestStartFunction(final NetworkTaskManager manager, final RequestTask task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public ListenableFuture<Object> apply(Object param) {
        NetworkTaskManager.DebugLog2.log("[requestFuture] " + "transformAsync start");
        // The request only starts once the preceding future completes and this function is
        // applied.
        manager.executor.execute(task);
        NetworkTaskManager.DebugLog2.log("[requestFuture] " + "task executed");
        final ListenableFuture<Object> result = task.future;
        NetworkTaskManager.DebugLog2.log("[requestFuture] " + "transformAsync end");
        return result;
    }
}
