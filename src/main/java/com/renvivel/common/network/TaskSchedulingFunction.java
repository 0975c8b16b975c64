package com.renvivel.common.network;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Hands a request task to the manager's executor once the init future it is chained on has
 * succeeded; the chain then continues with the task's own result.
 */
final class TaskSchedulingFunction implements AsyncFunction<Object, Object> {
    private final NetworkTaskManager manager;
    private final NetworkTask task;

    TaskSchedulingFunction(final NetworkTaskManager manager, final NetworkTask task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public ListenableFuture<Object> apply(final Object initResponse) {
        manager.executor.execute(task);
        return task.future;
    }
}
