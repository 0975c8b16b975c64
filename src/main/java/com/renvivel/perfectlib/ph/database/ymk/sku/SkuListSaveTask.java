/*
 * Defers SkuDbHelper.markAsDeletedBySkuGuids on the database and list captured at creation.
 * Nothing touches the database until run is called, and the list is used as it stands at that
 * moment.
 */
package com.renvivel.perfectlib.ph.database.ymk.sku;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

final class SkuListSaveTask
implements Runnable {
    private final SQLiteDatabase database;
    private final List items;

    private SkuListSaveTask(SQLiteDatabase database, List list) {
        this.database = database;
        this.items = list;
    }

    public static Runnable create(SQLiteDatabase database, List list) {
        return new SkuListSaveTask(database, list);
    }

    @Override
    public final void run() {
        SkuDbHelper.markAsDeletedBySkuGuids(this.database, this.items);
    }
}
