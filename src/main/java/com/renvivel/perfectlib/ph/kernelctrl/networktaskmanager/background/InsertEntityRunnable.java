/*
 * Runnable that writes one BackgroundInfo into a given SQLiteDatabase through the
 * BackgroundInfoDao singleton, so the write can be queued as a single unit of work on whatever
 * thread runs it.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.background;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.ph.database.ymk.background.BackgroundInfo;
import com.renvivel.perfectlib.ph.database.ymk.background.BackgroundInfoDao;

final class InsertEntityRunnable implements Runnable {

    private final SQLiteDatabase database;
    private final BackgroundInfo entity;

    private InsertEntityRunnable(final SQLiteDatabase database, final BackgroundInfo entity) {
        this.database = database;
        this.entity = entity;
    }

    public static Runnable create(final SQLiteDatabase database, final BackgroundInfo entity) {
        return new InsertEntityRunnable(database, entity);
    }

    @Override
    public final void run() {
        // The database and the record are both captured at creation, and the DAO call does the
        // actual write.
        BackgroundInfoDao.INSTANCE.insertOrReplace(database, entity);
    }
}
