/*
 * Builds the shared pieces for running network tasks: a thread pool fed by a
 * TaskPriorityBlockingQueue, an init provider that requests are chained after, a retry task, and a
 * dispatcher to a background scheduler. A ManagerHolder points back to this manager and is the
 * task source handed to the init provider. The pool sizes are computed once per process from the
 * processor count.
 */
package com.renvivel.common.network;

import com.renvivel.common.concurrent.ThreadConfig;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.internal.DebugConfig;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.InitHandler;

import java.util.Objects;
import schedulers.SchedulerHolder;
import java.util.concurrent.TimeUnit;

public final class NetworkTaskManager {
    public static final int CORE_POOL_SIZE;
    public static final int MAX_POOL_SIZE;
    public static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;

    static {
        int cpuCount = Runtime.getRuntime().availableProcessors();
        // Core and maximum sizes are equal, both twice the processor count; for example, 4
        // processors give 8 for each.
        CORE_POOL_SIZE = cpuCount << 1;
        MAX_POOL_SIZE = cpuCount << 1;
    }

    public final ManagerHolder managerHandle;
    public final NetworkTaskExecutor executor;
    public final FutureProvider<InitResponse> initProvider;
    /**
     * Field initializers run before the constructor body, so RetryTask receives this manager
     * before managerHandle, executor and initProvider are assigned.
     */
    public final RetryTask retryTask = new RetryTask(this);
    public final Dispatcher dispatcher = new Dispatcher();

    public NetworkTaskManager(InitHandler initHandler) {
        managerHandle = new ManagerHolder();
        managerHandle.manager = this;

        ThreadConfig threadConfig = new ThreadConfig();
        threadConfig.name = "NetworkTaskManager";
        threadConfig.appendIndex = true;
        threadConfig.priority = 0;
        threadConfig.priorityEnabled = true;
        ThreadConfig.ConfiguredThreadFactory factory = new ThreadConfig.ConfiguredThreadFactory(threadConfig);
        executor = new NetworkTaskExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_UNIT, new TaskPriorityBlockingQueue(), factory);

        // A null handler fails here with NullPointerException, after the executor has already been
        // built.
        Objects.requireNonNull(initHandler);
        this.initProvider = initHandler;
    }

    public static final class DebugLog2 {
        public static void log(String text) {
            // Logs only when request scheduling is switched on in the current debug config.
            if (DebugConfig.current.requestScheduling) {
                Log.println(3, "NetworkTaskManager", text);
            }
        }
    }

    public interface TaskSource {
    }

    /**
     * Runs work that a system callback hands over (such as the retry task) on the SDK's background
     * scheduler, off the callback's thread.
     */
    public static final class Dispatcher {
        public void dispatch(Runnable task) {
            SchedulerHolder.BACKGROUND.scheduleDirect(task);
        }
    }

    public enum TaskPriority {
        LOW, NORMAL, HIGH
    }
}
