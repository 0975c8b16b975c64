/*
 * Runnable that captures a list and a SQLiteDatabase and, when run, passes both to
 * SkuHandler.deleteSkuSetRows in that order.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

final class SkuHandler$$Lambda$113 implements Runnable {
    /**
     * The constructor stores the reference without copying, so changes made to the list after
     * create are seen when run executes.
     */
    private final List list;
    private final SQLiteDatabase database;

    private SkuHandler$$Lambda$113(List list, SQLiteDatabase database) {
        this.list = list;
        this.database = database;
    }

    public static Runnable create(List list, SQLiteDatabase database) {
        return new SkuHandler$$Lambda$113(list, database);
    }

    public void run() {
        SkuHandler.deleteSkuSetRows(this.list, this.database);
    }
}
