/*
 * Creates the HairCareProduct table, unique by ProductId, then runs each index command returned by
 * HairCareProductIndices.getIndices. Unlike the other table upgrades here, the index command is
 * built with Contract.getCreateIndexCommand and an explicit index name.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.database.Contract;

import java.util.Collections;
import java.util.List;

/**
 * Add Hair Care product table and relative indices.
 */
final class HairCareProductTableUpgrade
{
    public static void createTables(SQLiteDatabase ymkDatabase)
    {
        final String TAG = "DatabaseUpgrade_1_22";
        Log.d(TAG, "[createNewTables] start");
        ymkDatabase.execSQL(
                "CREATE TABLE HairCareProduct (_id INTEGER PRIMARY KEY AUTOINCREMENT,Guid TEXT NOT NULL,Type TEXT,ProductId TEXT NOT NULL,Category TEXT,CustomerId INTEGER,Vendor TEXT,ExpiredDate TEXT,LastModified INTEGER,ProductLastModified INTEGER,MakeupVersion TEXT,Metadata TEXT,UNIQUE (ProductId) ON CONFLICT REPLACE);");
        Log.d(TAG, "[createNewTables] end");

        Log.d(TAG, "[createNewTableIndexes] start");
        // getIndices returns a raw List, so this cast to List<String> is unchecked; any element
        // that is not a String would throw ClassCastException in the loop.
        for (String indexCommand : (List<String>) HairCareProductIndices.getIndices()) {
            ymkDatabase.execSQL(indexCommand);
        }
        Log.d(TAG, "[createNewTableIndexes] end");
    }

    /**
     * Indices commands for HairCareProduct.
     */
    public static final class HairCareProductIndices
    {
        /**
         * The index is on Guid, while the uniqueness constraint is on ProductId;
         * Collections.singletonList makes the list immutable.
         */
        private static final List<String> indices = Collections.singletonList(
                Contract.getCreateIndexCommand("index_hair_care_product_guid", "HairCareProduct", "Guid")
        );

        public static List getIndices()
        {
            return indices;
        }
    }
}
