package com.renvivel.perfectlib.ph.database.ymk.sku;

import android.database.sqlite.SQLiteDatabase;

/**
 * This defers SkuDbHelper.deleteBySkuGuid for the guid and database captured at creation. Nothing
 * happens until run.
 */
final class SkuGuidDeleteTask implements Runnable {
    private final SQLiteDatabase database;
    private final String guid;

    private SkuGuidDeleteTask(SQLiteDatabase database, String str) {
        this.database = database;
        this.guid = str;
    }

    public static Runnable create(SQLiteDatabase database, String str) {
        return new SkuGuidDeleteTask(database, str);
    }

    @Override
    public final void run() {
        SkuDbHelper.deleteBySkuGuid(this.database, this.guid);
    }
}
