/*
 * Stores one analytics event, then asks for a flush once the stored backlog is large. With no
 * current session it does nothing. Under the session store's lock it checks the key, stamps a
 * record with the time in whole seconds and the time zone, and inserts the record's JSON into the
 * event table. An insert failure is logged, not rethrown.
 */
package com.renvivel.uma.countly;

import com.renvivel.uma.UmaCore;

import java.util.Map;

public final class AddEventTask implements Runnable
{
    public String key;
    public Map segmentation;
    public int count;
    public double sum;

    public CountlyTracker tracker;

    public void run()
    {
        final CountlySession session = tracker.session;
        if (session == null)
        {
            return;
        }
        final CountlyStore sessionStore = session.store;
        final RequestTime requestTime = new RequestTime();
        synchronized (sessionStore)
        {
            if (key == null || key.length() == 0)
            {
                throw new IllegalArgumentException("valid key required");
            }
            final CountlyDatabase database = sessionStore.getEventDatabase();
            final EventRecord record = new EventRecord(key, segmentation, count, sum,
                    (int) (requestTime.millis / 1000), requestTime.timezone());
            try
            {
                CountlyDatabase.insert(database.helper.getWritableDatabase(), "EVENT_TABLE", record.toJson().toString());
            }
            catch (Exception e)
            {
                UmaCore.UmaLog.error("CountlyDatabase", "[addEvent] Exception: " + e.getMessage());
            }
        }

        int eventLimit = CountlyTracker.eventLimit;
        // A limit of zero or less, including an unset static field, falls back to 100, so the
        // flush is requested once 100 rows are stored.
        if (eventLimit <= 0)
        {
            eventLimit = 100;
        }
        final CountlyStore store = tracker.session.store;
        int rows = (int) store.getEventDatabase().rowCount("EVENT_TABLE");
        if (rows >= eventLimit)
        {
            tracker.flushEvents();
        }
    }
}
