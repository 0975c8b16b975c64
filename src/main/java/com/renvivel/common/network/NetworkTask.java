/*
 * Base for runnable network jobs whose result is delivered through a settable future. run checks
 * for cancellation or pause, then stores the result of compute, or the error it throws, in the
 * future. A pause instead marks the task skipped and leaves the future incomplete.
 */
package com.renvivel.common.network;

import com.google.common.util.concurrent.SettableFuture;

import java.io.IOException;

import org.json.JSONException;

/**
 * A task which returns a result of type <code>Result</code>.
 *
 * @param <Result> the type of task's result
 */
public abstract class NetworkTask<Result> implements Runnable {
    public final NetworkTaskManager.TaskPriority priority;

    public final SettableFuture<Result> future = SettableFuture.create();

    public volatile boolean skipped;

    public volatile boolean paused;

    /**
     * Indicates the time the task being enqueued.
     */
    public final long createdNanos = System.nanoTime();

    public NetworkTask(NetworkTaskManager.TaskPriority priority) {
        if (priority == null) {
            throw new NullPointerException("priority must not be null");
        }
        this.priority = priority;
    }

    /**
     * compute implementations can call this to stop early; run handles both exceptions it throws.
     */
    public final void checkInterrupted() {
        if (future.isCancelled()) {
            throw new CancelledException();
        } else if (paused) {
            throw new PausedException();
        }
    }

    public abstract Result compute() throws IOException, JSONException;

    @Override
    public final void run() {
        try {
            checkInterrupted();
            future.set(compute());
        } catch (final PausedException ex) {
            skipped = true;
        } catch (final Throwable t) {
            future.setException(t);
        }
    }

    /**
     * A marker type to make the task be stopped.
     */
    public static class TaskInterruptedException extends RuntimeException {
        private TaskInterruptedException() {
        }
    }

    public static final class CancelledException extends TaskInterruptedException {
    }

    public static final class PausedException extends TaskInterruptedException {
    }
}
