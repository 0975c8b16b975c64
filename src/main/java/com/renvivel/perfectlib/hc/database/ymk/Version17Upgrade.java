/*
 * Upgrade to version 1.17: after the base class logs, passes the database to
 * PatternPaletteMigration.upgradePatternPaletteTable, which does the rest of this step; the
 * constructor's arguments are ignored.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.InvocationTargetException;

final class Version17Upgrade extends DatabaseUpgradeHelper.VersionedUpgrade {
    public Version17Upgrade(int major, int minor) {
        super(1, 17);
    }

    @Override
    public final void upgrade(SQLiteDatabase database) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        super.upgrade(database);
        PatternPaletteMigration.upgradePatternPaletteTable(database);
    }
}
