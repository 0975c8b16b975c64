/*
 * Creates SkinCare3Product, which holds a Payload and LastModified per unique ProductId, and
 * SkinCare3ProductRelation, which holds unique (ProductId, ReferencedId) pairs, then runs the
 * index commands for each. Both tables are created before any index, because every index statement
 * names an existing table. Neither CREATE TABLE uses IF NOT EXISTS, so execSQL throws if either
 * table is already present.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.database.Contract;

import java.util.Collections;
import java.util.List;

/**
 * Add skin care3 product table and relative indices.
 */
final class SkinCare3TableUpgrade
{
    public static void createTables(SQLiteDatabase database)
    {
        final String TAG = "DatabaseUpgrade_1_26";
        Log.d(TAG, "[createNewTables] start");
        database.execSQL(
                "CREATE TABLE SkinCare3Product (_id INTEGER PRIMARY KEY AUTOINCREMENT,ProductId TEXT NOT NULL,Payload TEXT,LastModified INTEGER,UNIQUE (ProductId) ON CONFLICT REPLACE);");
        // A ProductId may have many relation rows, one per ReferencedId; inserting the pair ('A',
        // 'B') twice keeps a single row, with the later insert replacing the earlier one.
        database.execSQL(
                "CREATE TABLE SkinCare3ProductRelation (_id INTEGER PRIMARY KEY AUTOINCREMENT,ProductId TEXT NOT NULL,ReferencedId TEXT NOT NULL,UNIQUE (ProductId,ReferencedId) ON CONFLICT REPLACE);");
        Log.d(TAG, "[createNewTables] end");

        Log.d(TAG, "[createNewTableIndexes] start");
        for (String indexCommand : SkinCare3ProductIndices.indices) {
            database.execSQL(indexCommand);
        }
        for (String indexCommand : SkinCare3ProductRelationIndices.indices) {
            database.execSQL(indexCommand);
        }
        Log.d(TAG, "[createNewTableIndexes] end");
    }

    /**
     * Indices commands for SkinCare3Product.
     */
    public static final class SkinCare3ProductIndices
    {
        static final List<String> indices = Collections.singletonList(
                Contract.createIndicesCommand("SkinCare3Product", "ProductId")
        );
    }

    /**
     * Indices commands for SkinCare3ProductRelation.
     */
    public static final class SkinCare3ProductRelationIndices
    {
        /**
         * Builds one composite index over ProductId and then ReferencedId.
         */
        static final List<String> indices = Collections.singletonList(
                Contract.createIndicesCommand("SkinCare3ProductRelation", "ProductId", "ReferencedId")
        );
    }
}
