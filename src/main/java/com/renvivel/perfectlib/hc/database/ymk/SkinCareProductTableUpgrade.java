/*
 * Creates SkinCareProduct, with one row per ProductId holding its Payload and LastModified, and
 * SkinCareProductRelation, with one row per (ProductId, ReferencedId) pair, then executes each
 * table's index commands in the same order. The tables must exist before the index loops run.
 * Because the CREATE TABLE statements lack IF NOT EXISTS, execSQL throws when a table of that name
 * already exists.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.database.Contract;

import java.util.Collections;
import java.util.List;

/**
 * Add skin care product table and relative indices.
 */
final class SkinCareProductTableUpgrade
{
    public static void createTables(SQLiteDatabase database)
    {
        final String TAG = "DatabaseUpgrade_1_25";
        Log.d(TAG, "[createNewTables] start");
        // Inserting a second row with the same ProductId deletes the first instead of failing, so
        // the table keeps the latest payload.
        database.execSQL(
                "CREATE TABLE SkinCareProduct (_id INTEGER PRIMARY KEY AUTOINCREMENT,ProductId TEXT NOT NULL,Payload TEXT,LastModified INTEGER,UNIQUE (ProductId) ON CONFLICT REPLACE);");
        database.execSQL(
                "CREATE TABLE SkinCareProductRelation (_id INTEGER PRIMARY KEY AUTOINCREMENT,ProductId TEXT NOT NULL,ReferencedId TEXT NOT NULL,UNIQUE (ProductId,ReferencedId) ON CONFLICT REPLACE);");
        Log.d(TAG, "[createNewTables] end");

        Log.d(TAG, "[createNewTableIndexes] start");
        for (String indexCommand : SkinCareProductIndices.indices) {
            database.execSQL(indexCommand);
        }
        for (String indexCommand : SkinCareProductRelationIndices.indices) {
            database.execSQL(indexCommand);
        }
        Log.d(TAG, "[createNewTableIndexes] end");
    }

    /**
     * Indices commands for SkinCareProduct.
     */
    public static final class SkinCareProductIndices
    {
        static final List<String> indices = Collections.singletonList(
                Contract.createIndicesCommand("SkinCareProduct", "ProductId")
        );
    }

    /**
     * Indices commands for SkinCareProductRelation.
     */
    public static final class SkinCareProductRelationIndices
    {
        /**
         * The composite index lists ProductId first, so it serves lookups by product alone as well
         * as lookups by the full pair.
         */
        static final List<String> indices = Collections.singletonList(
                Contract.createIndicesCommand("SkinCareProductRelation", "ProductId", "ReferencedId")
        );
    }
}
