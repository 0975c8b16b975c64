/*
 * Opens a SQLite file of the given name through SQLiteOpenHelper and defines two tables of the
 * same shape: an autoincrement ID, which gives insertion order, and a DATA text column.
 * CountlyStore reads and writes both tables through this helper.
 */
package com.renvivel.uma.countly;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The tracker's queue on disk: EVENT_TABLE holds recorded events until a flush turns them into
 * requests, CONNECTION_TABLE holds request query strings until they are sent.
 */
public final class CountlyDatabase {
    public static final String EVENT_TABLE = "EVENT_TABLE";
    public static final String CONNECTION_TABLE = "CONNECTION_TABLE";

    public final SQLiteOpenHelper helper;

    public CountlyDatabase(Context context, String name) {
        // Schema version 1 with an empty onUpgrade; the file is opened lazily on the first
        // getReadableDatabase or getWritableDatabase call, and onCreate runs only when the file
        // does not exist yet.
        this.helper = new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Because ID only grows, ordering by ID returns rows oldest first, which is how
                // CountlyStore reads both tables.
                db.execSQL("CREATE TABLE " + EVENT_TABLE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, DATA TEXT NOT NULL)");
                db.execSQL("CREATE TABLE " + CONNECTION_TABLE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, DATA TEXT NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Static so the caller picks the open connection; returns the new row ID, or -1 when the
     * insert fails, for example when data is null and hits the NOT NULL constraint.
     */
    public static long insert(SQLiteDatabase db, String table, String data) {
        final ContentValues values = new ContentValues();
        values.put("DATA", data);
        return db.insert(table, null, values);
    }

    public long rowCount(String table) {
        return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), table);
    }
}
