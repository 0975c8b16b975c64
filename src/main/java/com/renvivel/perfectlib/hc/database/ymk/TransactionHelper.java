/*
 * Runs the task built by IdUsageTableTask.create for the given database inside a DBUtility
 * transaction on the IdUsageDatabase readable connection, not on db.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.hc.database.mcsdk.IdUsageDatabase;

final class TransactionHelper {

    public static void runInTransaction(final SQLiteDatabase db) {
        final IdUsageDatabase idUsageDatabase = IdUsageDatabase.getInstance();
        DBUtility.runInTransaction(idUsageDatabase.getReadableDatabase(), IdUsageTableTask.create(db));
    }
}
