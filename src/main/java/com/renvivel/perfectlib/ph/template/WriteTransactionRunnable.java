/*
 * Runs a batched template cache write inside one transaction. Each run gets the writable YMK
 * database and passes it to DBUtility.runInTransaction. The BatchWriteRunnable it passes along is
 * bound to that same database object and to the captured iterable and flag, so the write goes
 * through the database the transaction is run on.
 */
package com.renvivel.perfectlib.ph.template;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.DBUtility;

final class WriteTransactionRunnable implements Runnable {
    private final Iterable iterable;
    private final boolean flag;

    private WriteTransactionRunnable(Iterable iterable, boolean flag) {
        this.iterable = iterable;
        this.flag = flag;
    }

    public static Runnable create(Iterable iterable, boolean flag) {
        return new WriteTransactionRunnable(iterable, flag);
    }

    @Override
    public void run() {
        Iterable iterable = this.iterable;
        boolean flag = this.flag;
        SQLiteDatabase writableDatabase = YMKDatabase.getWritableDatabase();
        DBUtility.runInTransaction(writableDatabase, BatchWriteRunnable.create(writableDatabase, iterable, flag));
    }
}
