/*
 * Creates the GenericTagGroup, GenericTag and GenericTagGuid tables, then runs the index commands
 * from the three nested holders in the same table order. Each table must exist before its index
 * command runs. No CREATE TABLE uses IF NOT EXISTS, so execSQL throws if any of these tables is
 * already present.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.database.Contract;

import java.util.Collections;
import java.util.List;

final class GenericTagTableUpgrade
{
    public static void createTables(SQLiteDatabase database)
    {
        String LOG_TAG = "DatabaseUpgrade_1_23";

        Log.d(LOG_TAG, "[createNewTables] start");

        // Uniqueness is on the (Type, Id) pair, so two groups may share an Id under different
        // Types; an insert that repeats both values replaces the existing row.
        database.execSQL(
                "CREATE TABLE GenericTagGroup (_id INTEGER PRIMARY KEY AUTOINCREMENT,Type TEXT NOT NULL,Id INTEGER,Name TEXT,IsFreeTag INTEGER,UNIQUE (Type,Id) ON CONFLICT REPLACE);"
        );
        database.execSQL(
                "CREATE TABLE GenericTag (_id INTEGER PRIMARY KEY AUTOINCREMENT,Type TEXT NOT NULL,TagGroupId INTEGER,Id INTEGER,Name TEXT,ImgURL TEXT,UNIQUE (Type,Id) ON CONFLICT REPLACE);"
        );
        // A row is unique per (Type, TagId, Guid), so the same Guid may appear under several tags,
        // but repeating all three values replaces the row.
        database.execSQL(
                "CREATE TABLE GenericTagGuid (_id INTEGER PRIMARY KEY AUTOINCREMENT,Type TEXT NOT NULL,SubType TEXT NOT NULL,TagId INTEGER,Is3d INTEGER,Guid TEXT NOT NULL,UNIQUE (Type,TagId,Guid) ON CONFLICT REPLACE);"
        );

        Log.d(LOG_TAG, "[createNewTables] end");

        Log.d(LOG_TAG, "[createNewTableIndexes] start");

        for (final String indexCommand : GenericTagGroupIndices.indices) {
            database.execSQL(indexCommand);
        }
        for (final String indexCommand : GenericTagIndices.indices) {
            database.execSQL(indexCommand);
        }
        for (final String indexCommand : GenericTagGuidIndices.indices) {
            database.execSQL(indexCommand);
        }

        Log.d(LOG_TAG, "[createNewTableIndexes] end");
    }

    public static final class GenericTagGroupIndices
    {
        static final List<String> indices = Collections.singletonList(
                Contract.createIndicesCommand("GenericTagGroup", "Type")
        );
    }

    public static final class GenericTagIndices
    {
        static final List<String> indices = Collections.singletonList(
                Contract.createIndicesCommand("GenericTag", "Type", "TagGroupId")
        );
    }

    public static final class GenericTagGuidIndices
    {
        /**
         * Builds one composite index over Type, SubType, TagId and Is3d, using
         * Contract.createIndicesCommand.
         */
        static final List<String> indices = Collections.singletonList(
                Contract.createIndicesCommand("GenericTagGuid", "Type", "SubType", "TagId", "Is3d")
        );
    }
}
