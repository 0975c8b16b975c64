/*
 * Sends the begin-session request, then drains stored work. After checkConfig passes, it appends
 * the begin flag and a metrics size value to the common parameters and queues the URL in the
 * store. It then starts sending pending connections and requests an event flush if any events are
 * stored.
 */
package com.renvivel.uma.countly;

import java.util.concurrent.ExecutorService;

public final class BeginSessionTask implements Runnable
{
    public CountlyTracker tracker;

    public void run()
    {
        final CountlyTracker tracker = this.tracker;
        final CountlyManager delegate = tracker.manager;
        delegate.checkConfig();

        final RequestTime requestTime = new RequestTime();
        String url = delegate.buildParams(requestTime);
        url += "&sdk_version=2.0&begin_session=1";
        url += delegate.metrics.formatSize(requestTime.millis);

        delegate.store.send(url);
        delegate.sendPending();
        ExecutorService executor = CountlyTracker.commandExecutor;
        tracker.manager.metrics.getAppVersion();
        tracker.manager.metrics.getLocale();

        int rows = (int) tracker.session.store.getEventDatabase().rowCount("EVENT_TABLE");
        if (rows > 0)
        {
            tracker.flushEvents();
        }
    }
}
