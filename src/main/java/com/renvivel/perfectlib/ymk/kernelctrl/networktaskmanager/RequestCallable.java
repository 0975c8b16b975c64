/*
 * Defers creation of an init request future. The Callable captures an InitRequest, a
 * RequestTask.Builder and a TaskSource, and passes them to InitRequest.createInitFuture only when
 * call runs, returning whatever that method produces.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.network.RequestTask;

import java.util.concurrent.Callable;

final class RequestCallable implements Callable {
    private final InitHandler.InitRequest worker;
    private final RequestTask.Builder request;
    private final NetworkTaskManager.TaskSource taskManager;

    private RequestCallable(InitHandler.InitRequest initRequest, RequestTask.Builder builder, NetworkTaskManager.TaskSource taskSource) {
        this.worker = initRequest;
        this.request = builder;
        this.taskManager = taskSource;
    }

    public static Callable create(InitHandler.InitRequest initRequest, RequestTask.Builder builder, NetworkTaskManager.TaskSource taskSource) {
        return new RequestCallable(initRequest, builder, taskSource);
    }

    @Override
    public final Object call() {
        // Nothing is created at construction, so each call invocation makes a separate
        // createInitFuture call with the same captured arguments.
        return InitHandler.InitRequest.createInitFuture(this.worker, this.request, this.taskManager);
    }
}
