/*
 * Creates the TutorialInfo table, unique by guid, then runs each command in TutorialInfoIndices;
 * the table has to exist before its index is created. The CREATE TABLE has no IF NOT EXISTS, so a
 * database that already has TutorialInfo makes execSQL throw.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.database.Contract;

import java.util.Collections;
import java.util.List;

/**
 * Upgrader of add table TutorialInfo.
 */
final class TutorialInfoTableUpgrade
{
    public static void createTables(SQLiteDatabase database)
    {
        final String TAG = "DatabaseUpgrade_1_31";

        Log.d(TAG, "[createNewTables] start");
        // isDownloaded defaults to 0 for inserts that omit it, and a repeated guid replaces the
        // existing row.
        database.execSQL(
                "CREATE TABLE TutorialInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,guid TEXT NOT NULL,type TEXT,payload TEXT,expiredDate TEXT,lastModified INTEGER,isDownloaded INTEGER DEFAULT 0,UNIQUE (guid) ON CONFLICT REPLACE);");
        Log.d(TAG, "[createNewTables] end");

        Log.d(TAG, "[createNewTableIndexes] start");
        for (String indexCommand : TutorialInfoIndices.indices) {
            database.execSQL(indexCommand);
        }
        Log.d(TAG, "[createNewTableIndexes] end");
    }

    /**
     * Indices commands for TutorialInfo table.
     */
    public static final class TutorialInfoIndices
    {
        static final List<String> indices = Collections.singletonList(
                Contract.createIndicesCommand("TutorialInfo", "guid")
        );
    }
}
