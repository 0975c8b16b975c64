/*
 * Adds a nullable extraData TEXT column to SkuItem, set to NULL in existing rows; a second run
 * throws on the duplicate column.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

/**
 * Add column extraData in table SkuItem.
 */
final class SkuItemExtraDataUpgrade
{
    public static void addExtraDataColumn(SQLiteDatabase database)
    {
        database.execSQL("ALTER TABLE SkuItem ADD extraData TEXT");
    }
}
