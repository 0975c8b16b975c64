/*
 * Removes one SKU set by id: its set row through SkuSetDao, then its item, supported pattern and
 * wearing style rows, all on the database given at creation. Nothing here opens a transaction, so
 * the four deletes happen together only when the caller wraps this Runnable in one.
 */
package com.renvivel.perfectlib.ph.template;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetDao;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetItemDao;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetSupportedPatternDao;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetWearingStyleDao;

final class SkuSetDeleteRunnable implements Runnable {
    private final SQLiteDatabase database;
    private final String key;

    private SkuSetDeleteRunnable(SQLiteDatabase database, String key) {
        this.database = database;
        this.key = key;
    }

    public static Runnable create(SQLiteDatabase database, String key) {
        return new SkuSetDeleteRunnable(database, key);
    }

    @Override
    public void run() {
        SQLiteDatabase database = this.database;
        String key = this.key;
        SkuSetDao.delete(database, key);
        SkuSetItemDao.deleteBySkuSetId(database, key);
        SkuSetSupportedPatternDao.deleteBySkuSetId(database, key);
        SkuSetWearingStyleDao.deleteBySkuSetId(database, key);
    }
}
