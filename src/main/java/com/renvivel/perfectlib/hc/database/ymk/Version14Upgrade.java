/*
 * Upgrade to version 1.14: adds five INTEGER brow columns to MaskInfo, for position X and Y,
 * thickness, curvature and definition, each with default 999, so existing rows hold 999.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.InvocationTargetException;

final class Version14Upgrade extends DatabaseUpgradeHelper.VersionedUpgrade {
    public Version14Upgrade(int major, int minor) {
        // The arguments are ignored; the version always encodes 1 and 14.
        super(1, 14);
    }

    @Override
    public final void upgrade(SQLiteDatabase database) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        super.upgrade(database);
        // One ALTER per column, because SQLite's ADD takes a single column per statement.
        database.execSQL("ALTER TABLE MaskInfo ADD BrowPositionX INTEGER DEFAULT 999");
        database.execSQL("ALTER TABLE MaskInfo ADD BrowPositionY INTEGER DEFAULT 999");
        database.execSQL("ALTER TABLE MaskInfo ADD BrowThickness INTEGER DEFAULT 999");
        database.execSQL("ALTER TABLE MaskInfo ADD BrowCurvature INTEGER DEFAULT 999");
        database.execSQL("ALTER TABLE MaskInfo ADD BrowDefinition INTEGER DEFAULT 999");
    }
}
