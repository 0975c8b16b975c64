/*
 * Reports elapsed session time, then flushes stored events. A duration of zero or less sends no
 * session update, but the event check still runs, so any stored events are still flushed.
 */
package com.renvivel.uma.countly;

public final class SessionUpdateTask implements Runnable
{
    public int duration;
    public CountlyTracker tracker;

    public void run()
    {
        CountlyTracker tracker = this.tracker;
        CountlyManager delegate = tracker.manager;
        delegate.checkConfig();
        if (duration > 0)
        {
            final RequestTime requestTime = new RequestTime();
            String url = delegate.buildParams(requestTime);
            url += "&session_duration=" + duration;
            delegate.store.send(url);
            delegate.sendPending();
        }

        final int rows = (int) tracker.session.store.getEventDatabase().rowCount("EVENT_TABLE");
        if (rows > 0)
        {
            tracker.flushEvents();
        }
    }
}
