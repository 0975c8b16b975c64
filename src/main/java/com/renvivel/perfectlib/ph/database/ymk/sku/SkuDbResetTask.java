package com.renvivel.perfectlib.ph.database.ymk.sku;

import android.database.sqlite.SQLiteDatabase;

/**
 * This defers SkuDbHelper.clearAll on the database captured at creation. Nothing happens
 * until run.
 */
final class SkuDbResetTask
implements Runnable {
    private final SQLiteDatabase database;

    private SkuDbResetTask(SQLiteDatabase database) {
        this.database = database;
    }

    public static Runnable create(SQLiteDatabase database) {
        return new SkuDbResetTask(database);
    }

    @Override
    public final void run() {
        SkuDbHelper.clearAll(this.database);
    }
}
