/*
 * Adds an INTEGER LastModified column, NULL in existing rows, to the IdSystemInfo table.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

final class IdSystemInfoLastModifiedUpgrade {
    public static void addLastModifiedColumn(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE IdSystemInfo ADD LastModified INTEGER");
    }
}
