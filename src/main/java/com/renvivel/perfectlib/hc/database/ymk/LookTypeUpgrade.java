package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

/**
 * Add LookType column to LookInfo table and mark existing looks as MAKEUP.
 */
final class LookTypeUpgrade 
{
    public static void addLookTypeColumn(SQLiteDatabase ymkDatabase)
    {
        ymkDatabase.execSQL("ALTER TABLE LookInfo ADD LookType TEXT");
        // This runs right after the column is added, so every look present at upgrade time is
        // marked MAKEUP.
        ymkDatabase.execSQL("UPDATE LookInfo SET LookType = 'MAKEUP'");
    }
}
