package com.renvivel.perfectlib.ph.database.ymk.sku;

import android.database.sqlite.SQLiteDatabase;

/**
 * This defers SkuDbHelper.removeIsDeleted on the database captured at creation. Nothing happens
 * until run.
 */
final class SkuDbClearTask
implements Runnable {
    private final SQLiteDatabase database;

    private SkuDbClearTask(SQLiteDatabase database) {
        this.database = database;
    }

    public static Runnable create(SQLiteDatabase database) {
        return new SkuDbClearTask(database);
    }

    @Override
    public final void run() {
        SkuDbHelper.removeIsDeleted(this.database);
    }
}
