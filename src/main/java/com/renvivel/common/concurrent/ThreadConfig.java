/*
 * Holds mutable thread settings that ConfiguredThreadFactory copies once when it is built, so
 * later edits to a ThreadConfig miss factories that already exist. Each created thread can set its
 * own priority through PriorityRunnable, and a delegate factory names it.
 */
package com.renvivel.common.concurrent;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * Thread configuration.
 */
public final class ThreadConfig {
    public String name;
    public boolean appendIndex;
    public boolean priorityEnabled;
    /**
     * This is an Android nice value, and lower numbers mean higher priority; it applies only when
     * priorityEnabled is true.
     */
    public int priority = Process.THREAD_PRIORITY_DEFAULT;

    public final static class PriorityRunnable implements Runnable {
        public final Runnable runnable;
        public final int priority;

        public PriorityRunnable(Runnable runnable, int priority) {
            this.runnable = runnable;
            this.priority = priority;
        }

        @Override
        public final void run() {
            // With no thread id this sets the calling thread's priority, so it runs inside the
            // task on the new thread.
            Process.setThreadPriority(this.priority);
            this.runnable.run();
        }
    }

    public final static class ConfiguredThreadFactory implements ThreadFactory {
        public final boolean priorityEnabled;
        public final int priority;
        public final NamedThreadFactory delegate;

        public ConfiguredThreadFactory(ThreadConfig config) {
            this.priorityEnabled = config.priorityEnabled;
            this.priority = config.priority;
            // Each factory builds its own PrefixedThreadFactory, so its count starts from 0: the
            // name "io" gives io0, io1 and so on.
            this.delegate = config.appendIndex ? new PrefixedThreadFactory(config.name) : NamedThreadFactory.named(config.name);
        }

        @Override
        public final Thread newThread(Runnable runnable) {
            if (this.priorityEnabled) {
                runnable = new PriorityRunnable(runnable, this.priority);
            }
            return this.delegate.newThread(runnable);
        }
    }
}
