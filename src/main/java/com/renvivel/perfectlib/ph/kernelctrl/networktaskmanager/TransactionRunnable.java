/*
 * Runnable that defers one call to Operations.runTransaction. The helper, task and database are
 * fixed at creation, so every run uses the same database object.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import android.database.sqlite.SQLiteDatabase;

final class TransactionRunnable implements Runnable {

    private final MakeupDownloader.Operations.DatabaseHelper helper;
    private final MakeupDownloader.Operations task;
    private final SQLiteDatabase database;

    private TransactionRunnable(
            MakeupDownloader.Operations.DatabaseHelper helper,
            MakeupDownloader.Operations task,
            SQLiteDatabase database) {
        this.helper = helper;
        this.task = task;
        this.database = database;
    }

    public static Runnable create(MakeupDownloader.Operations.DatabaseHelper helper,
            MakeupDownloader.Operations task,
            SQLiteDatabase database) {
        return new TransactionRunnable(helper, task, database);
    }

    @Override
    public final void run() {
        // Arguments are passed in the same order as the constructor's, and any runtime exception
        // from runTransaction leaves run.
        MakeupDownloader.Operations.runTransaction(helper, task, database);
    }
}
