/*
 * Creates the BackgroundInfo table and then runs each index command from BackgroundInfoIndices on
 * the same database; the table must exist before its index statements run. The CREATE TABLE has no
 * IF NOT EXISTS, so execSQL throws if the table is already there, and this can run only once per
 * database.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.database.Contract;

import java.util.Collections;
import java.util.List;

/**
 * Add BackgroundInfo table and relative indices.
 */
final class BackgroundInfoTableUpgrade
{
    public static void createTables(SQLiteDatabase ymkDatabase)
    {
        final String TAG = "DatabaseUpgrade_1_30";

        Log.d(TAG, "[createNewTables] start");
        // ON CONFLICT REPLACE makes an insert with an existing GUID delete the old row instead of
        // failing.
        ymkDatabase.execSQL(
                "CREATE TABLE BackgroundInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,GUID TEXT NOT NULL,payload TEXT,usageType TEXT,expiredDate TEXT,rootFolder TEXT NOT NULL,version INT,data TEXT,isDeleted INTEGER,UNIQUE (GUID) ON CONFLICT REPLACE);");
        Log.d(TAG, "[createNewTables] end");

        Log.d(TAG, "[createNewTableIndexes] start");
        for (String indexCommand : BackgroundInfoIndices.indices) {
            ymkDatabase.execSQL(indexCommand);
        }
        Log.d(TAG, "[createNewTableIndexes] end");
    }

    /**
     * Indices commands for BackgroundInfo.
     */
    public static final class BackgroundInfoIndices
    {
        static final List<String> indices = Collections.singletonList(
                Contract.createIndicesCommand("BackgroundInfo", "GUID")
        );
    }
}
