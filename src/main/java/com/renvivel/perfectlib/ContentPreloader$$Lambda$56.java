/*
 * Runnable that writes one record by passing a captured SQLiteDatabase and name to
 * ContentPreloader.insertIdSystemRecord. It returns nothing, so its only effect is that insert,
 * and an exception thrown by the insert escapes run.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

final class ContentPreloader$$Lambda$56 implements Runnable {
    private final SQLiteDatabase database;
    private final String name;

    public static Runnable create(SQLiteDatabase database2, String name2) {
        return new ContentPreloader$$Lambda$56(database2, name2);
    }

    private ContentPreloader$$Lambda$56(SQLiteDatabase database2, String name2) {
        this.database = database2;
        this.name = name2;
    }

    @Override // java.lang.Runnable
    public void run() {
        ContentPreloader.insertIdSystemRecord(this.database, this.name);
    }
}
