/*
 * Runs download tasks on worker threads fed by a TaskQueue and tracks the running tasks in
 * activeTasks under the queue's monitor. TaskQueue reads that set when it changes key or removes
 * tasks. afterExecute returns a task whose paused flag is set to the queue, so that it runs again
 * later.
 */
package com.renvivel.common.downloader;

import com.renvivel.common.concurrent.FixedThreadFactory;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Fixed pool of 8 workers over a TaskQueue. Only AbstractDownloadTask instances may be passed to execute,
 * since afterExecute casts each one, and submit is unavailable.
 */
public final class TaskExecutor extends ThreadPoolExecutor {
    public final TaskQueue queue;

    // Tasks currently running; guarded by queue
    public final Set<Runnable> activeTasks = Collections.newSetFromMap(new IdentityHashMap<Runnable, Boolean>());

    public TaskExecutor(TaskQueue workQueue, FixedThreadFactory threadFactory) {
        // With equal core and maximum sizes, the zero keep-alive does not retire the core threads
        // unless core timeout is allowed.
        super(/*corePoolSize*/ 8,
                /*maximumPoolSize*/ 8,
                /*keepAliveTime*/ 0L,
                /*unit*/ TimeUnit.MILLISECONDS,
                workQueue,
                threadFactory);
        this.queue = workQueue;
    }

    @Override
    public void beforeExecute(Thread t, Runnable r) {
        synchronized (queue) {
            activeTasks.add(r);
        }
        super.beforeExecute(t, r);
    }

    @Override
    public void afterExecute(Runnable r, Throwable throwable) {
        super.afterExecute(r, throwable);
        synchronized (queue) {
            activeTasks.remove(r);
            final AbstractDownloadTask task = (AbstractDownloadTask) r;
            // add places the task in the priority queue and wakes waiting workers.
            if (task.paused) {
                queue.add(task);
            }
        }
    }

    @Override
    public <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        // Throwing here makes submit and invokeAll fail with UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        throw new UnsupportedOperationException();
    }

    @Override
    public BlockingQueue<Runnable> getQueue() {
        return queue;
    }
}
