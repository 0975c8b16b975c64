/*
 * Shared tracker state, reached through the instance that InstanceHolder creates on first use. The
 * holder wires in a CountlyManager and a scheduler that runs PeriodicFlushTask every 24 hours
 * after a first delay of 24 hours. Flushes and other commands run on one static single-thread
 * executor, so they run one at a time in submission order. lastTick and elapsedSeconds measure
 * session time between reports, and the static listeners, eventLimit and enabled values are shared
 * by all tasks.
 */
package com.renvivel.uma.countly;

import com.renvivel.common.debug.NotAnError;
import com.renvivel.common.utility.Log;
import com.renvivel.uma.UmaHandler;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class CountlyTracker
{
    public interface TrackerListener
    {
        void onEvent(String key, int count);

        void onFlush();

        /**
         * Passes each callback to every registered listener. The copy-on-write list lets listeners
         * be added or removed during a callback loop, and each loop sees the list as it was when
         * the loop began.
         */
        final class ListenerList implements TrackerListener
        {
            public final CopyOnWriteArrayList<TrackerListener> listeners = new CopyOnWriteArrayList<>();

            @Override
            public void onFlush()
            {
                for (TrackerListener l : this.listeners)
                {
                    l.onFlush();
                }
            }

            @Override
            public void onEvent(String key, int count)
            {
                for (TrackerListener l : this.listeners)
                {
                    l.onEvent(key, count);
                }
            }
        }
    }

    public interface Observer
    {
        Observer NO_OP = new Observer()
        {
        };
    }

    /**
     * Zero until set; AddEventTask treats zero or less as 100.
     */
    public static volatile int eventLimit;

    public static final ExecutorService commandExecutor = Executors.newSingleThreadExecutor(new CommandThreadFactory());

    public static final TrackerListener.ListenerList listeners = new TrackerListener.ListenerList();

    public static final DefaultHandler defaultHandler = new DefaultHandler();

    public static final class InstanceHolder
    {
        public static final CountlyTracker instance;

        /**
         * Runs once, on first use of InstanceHolder, so the manager and scheduler exist before any
         * caller receives the instance.
         */
        static
        {
            CountlyTracker ins = new CountlyTracker();
            CountlyManager delegate = new CountlyManager();
            ins.manager = delegate;
            ins.scheduler = Executors.newSingleThreadScheduledExecutor(new SchedulerThreadFactory());
            // reports the session duration once a day
            final PeriodicFlushTask task = new PeriodicFlushTask();
            task.tracker = ins;
            ins.scheduler.scheduleWithFixedDelay(task, 60 * 60 * 24, 60 * 60 * 24, TimeUnit.SECONDS);
            instance = ins;
        }
    }

    public CountlyStore store;

    public CountlyManager manager;

    public CountlySession session;

    public long lastTick;

    public int pendingEvents;

    public ScheduledExecutorService scheduler;

    public static volatile boolean enabled = true;

    /** Started minus paused screens; the session begins when it reaches 1 and ends at 0. */
    public int activityCount;

    /**
     * Returns at once and the batch upload happens later on the command thread. The marker
     * throwable makes the log record the caller's stack.
     */
    public void flushEvents()
    {
        Log.logWithStack("Countly", "[flushEvents] start", new NotAnError());

        final FlushEventsTask task = new FlushEventsTask();
        task.tracker = this;
        commandExecutor.submit(task);
    }

    /**
     * Returns the seconds since the previous call and restarts the interval. Adding half a second
     * before truncating rounds to the nearest second: 1.6 s gives 2 and 1.4 s gives 1.
     */
    public int elapsedSeconds()
    {
        long now = System.nanoTime();
        long nanos = now - lastTick;
        lastTick = now;
        return (int) TimeUnit.NANOSECONDS.toSeconds(nanos + TimeUnit.MILLISECONDS.toNanos(500));
    }

    public static final class DefaultHandler extends UmaHandler
    {
    }
}
