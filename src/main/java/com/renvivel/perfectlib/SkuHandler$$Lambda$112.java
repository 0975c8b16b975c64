/*
 * Runnable that holds one SQLiteDatabase given at creation and, when run, passes it to
 * SkuHandler.clearDatabaseTables.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

final class SkuHandler$$Lambda$112 implements Runnable {
    private final SQLiteDatabase database;

    private SkuHandler$$Lambda$112(SQLiteDatabase database) {
        this.database = database;
    }

    public static Runnable create(SQLiteDatabase database) {
        return new SkuHandler$$Lambda$112(database);
    }

    /**
     * Runs on whichever thread calls run; the database used is the one captured, not looked up
     * again.
     */
    public void run() {
        SkuHandler.clearDatabaseTables(this.database);
    }
}
