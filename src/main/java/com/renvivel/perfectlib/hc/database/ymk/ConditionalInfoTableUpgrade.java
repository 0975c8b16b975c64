/*
 * Creates the ConditionalInfo table, which holds an Info text per unique GUID, then runs each
 * index command in ConditionalInfoIndices; the table must be created before the index statements
 * that name it. The CREATE TABLE has no IF NOT EXISTS, so it throws on a database that already has
 * the table.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.database.Contract;

import java.util.Collections;
import java.util.List;

/**
 * Add table ConditionalInfo and relative indices.
 */
final class ConditionalInfoTableUpgrade
{
    public static void createTables(SQLiteDatabase database)
    {
        final String TAG = "DatabaseUpgrade_1_27";
        Log.d(TAG, "[createNewTables] start");
        // A later insert with the same GUID replaces the earlier row rather than raising a
        // constraint error.
        database.execSQL(
                "CREATE TABLE ConditionalInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,GUID TEXT NOT NULL,Info TEXT,UNIQUE (GUID) ON CONFLICT REPLACE);");
        Log.d(TAG, "[createNewTables] end");

        Log.d(TAG, "[createNewTableIndexes] start");
        for (String indexCommand : ConditionalInfoIndices.indices) {
            database.execSQL(indexCommand);
        }
        Log.d(TAG, "[createNewTableIndexes] end");
    }

    /**
     * Indices commands for ConditionalInfo.
     */
    public static final class ConditionalInfoIndices
    {
        static final List<String> indices = Collections.singletonList(
                Contract.createIndicesCommand("ConditionalInfo", "GUID")
        );
    }
}
