/*
 * Upgrade to version 1.16: adds a text column extra to PatternPaletteInfo, defaulting to an empty
 * string, so existing rows hold '' rather than NULL.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.InvocationTargetException;

final class Version16Upgrade extends DatabaseUpgradeHelper.VersionedUpgrade {
    public Version16Upgrade(int major, int minor) {
        // The arguments are ignored; always 1 and 16.
        super(1, 16);
    }

    @Override
    public final void upgrade(SQLiteDatabase database) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        super.upgrade(database);
        database.execSQL("ALTER TABLE PatternPaletteInfo ADD extra TEXT DEFAULT ''");
    }
}
