/*
 * Uploads all stored events in batches, turning each batch into a queued request. While holding
 * the store's lock and an open SQLite transaction, it loads the events, URL-encodes each batch of
 * up to ten as a JSON array, and queues it with the common parameters. The transaction is
 * committed only if every batch is queued; an exception rolls it back. After releasing the lock it
 * starts the sender and logs how many events were packed.
 */
package com.renvivel.uma.countly;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.utility.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class FlushEventsTask implements Runnable
{
    public CountlyTracker tracker;

    public void run()
    {
        final CountlyManager delegate = tracker.manager;
        delegate.checkConfig();

        int c = 0;
        final CountlyStore store = delegate.store;
        synchronized (store)
        {
            final SQLiteDatabase db = store.getEventDatabase().helper.getWritableDatabase();
            db.beginTransaction();
            try
            {
                final ArrayList<EventRecord> events = store.loadEvents();
                int n = events.size();
                // events are sent in batches of 10
                for (int start = 0, end, i = 1; start < n; start = end, ++i)
                {
                    end = i * 10;
                    List<EventRecord> tmpList = events.subList(start, Math.min(end, n));

                    final JSONArray json = new JSONArray();
                    for (final EventRecord rec : tmpList)
                    {
                        json.put(rec.toJson());
                        ++c;
                    }
                    String content = json.toString();
                    try
                    {
                        content = URLEncoder.encode(content, "UTF-8");
                    }
                    catch (UnsupportedEncodingException ignored)
                    {
                    }
                    String params = delegate.buildParams(new RequestTime());
                    String url = params + "&events=" + content;
                    store.send(url);
                }

                db.setTransactionSuccessful();
            }
            finally
            {
                db.endTransaction();
            }
        }
        delegate.sendPending();
        Log.println(android.util.Log.DEBUG, "Countly", "[flushEvents] end. count=" + c);
    }
}
