package com.renvivel.uma.countly;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.uma.UmaCore;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Queues events and requests in a CountlyDatabase. Callers that read and then delete rows hold
 * this store's monitor.
 */
public final class CountlyStore {
    private final CountlyDatabase database;

    public CountlyStore(CountlyDatabase database) {
        this.database = database;
    }

    public CountlyDatabase getEventDatabase() {
        return database;
    }

    /** Queues one request query string for RequestSender. */
    public synchronized void send(String params) {
        CountlyDatabase.insert(database.helper.getWritableDatabase(), CountlyDatabase.CONNECTION_TABLE, params);
    }

    /** Takes every stored event out of EVENT_TABLE, oldest first. */
    public synchronized ArrayList<EventRecord> loadEvents() {
        final SQLiteDatabase db = database.helper.getWritableDatabase();
        final ArrayList<EventRecord> events = new ArrayList<>();
        try (Cursor cursor = db.query(CountlyDatabase.EVENT_TABLE, new String[]{"ID", "DATA"}, null, null, null, null, "ID")) {
            while (cursor.moveToNext()) {
                try {
                    events.add(EventRecord.fromJson(new JSONObject(cursor.getString(1))));
                } catch (Exception e) {
                    UmaCore.UmaLog.error("CountlyStore", "[loadEvents] drops a broken event: " + e.getMessage());
                }
            }
        }
        db.delete(CountlyDatabase.EVENT_TABLE, null, null);
        return events;
    }

    /** The oldest queued request as {id, query string}, or null when none is queued. */
    public synchronized String[] peekConnection() {
        try (Cursor cursor = database.helper.getReadableDatabase().query(CountlyDatabase.CONNECTION_TABLE,
                new String[]{"ID", "DATA"}, null, null, null, null, "ID", "1")) {
            return cursor.moveToFirst() ? new String[]{cursor.getString(0), cursor.getString(1)} : null;
        }
    }

    public synchronized void removeConnection(String id) {
        database.helper.getWritableDatabase().delete(CountlyDatabase.CONNECTION_TABLE, "ID=?", new String[]{id});
    }
}
