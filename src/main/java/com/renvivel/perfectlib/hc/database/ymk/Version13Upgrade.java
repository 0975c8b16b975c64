/*
 * Upgrade to version 1.13: creates IdSystemInfo and ReferenceElementInfo, both keyed by a text Id
 * with a ReferencedIds column; IdSystemInfo also gets Size, default 0, and LastModified.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.InvocationTargetException;

final class Version13Upgrade extends DatabaseUpgradeHelper.VersionedUpgrade {
    public Version13Upgrade(int major, int minor) {
        // The arguments are ignored; the version always encodes 1 and 13.
        super(1, 13);
    }

    @Override
    public final void upgrade(SQLiteDatabase database) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        super.upgrade(database);
        database.execSQL("CREATE TABLE IdSystemInfo (Id TEXT PRIMARY KEY,ReferencedIds TEXT, Size INTEGER DEFAULT 0, LastModified INTEGER)");
        database.execSQL("CREATE TABLE ReferenceElementInfo (Id TEXT PRIMARY KEY,ReferencedIds TEXT)");
    }
}
