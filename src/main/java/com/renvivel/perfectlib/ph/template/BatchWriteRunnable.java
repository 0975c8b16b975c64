/*
 * Defers a call to TemplateCacheDao.write with the database, iterable and flag captured at
 * creation. This lets the write be handed to code that takes a Runnable, such as the transaction
 * call in WriteTransactionRunnable.
 */
package com.renvivel.perfectlib.ph.template;

import android.database.sqlite.SQLiteDatabase;

final class BatchWriteRunnable implements Runnable {
    private final SQLiteDatabase database;
    private final Iterable iterable;
    private final boolean flag;

    private BatchWriteRunnable(SQLiteDatabase database, Iterable iterable, boolean flag) {
        this.database = database;
        this.iterable = iterable;
        this.flag = flag;
    }

    public static Runnable create(SQLiteDatabase database, Iterable iterable, boolean flag) {
        return new BatchWriteRunnable(database, iterable, flag);
    }

    @Override
    public void run() {
        TemplateCacheDao.write(database, iterable, flag);
    }
}
