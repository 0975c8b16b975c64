/*
 * Upgrade to version 1.23: logs through the base class, then runs
 * GenericTagTableUpgrade.createTables; the constructor ignores its arguments and always encodes 1
 * and 23.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.InvocationTargetException;

final class Version23Upgrade extends DatabaseUpgradeHelper.VersionedUpgrade {
    public Version23Upgrade(int major, int minor) {
        super(1, 23);
    }

    @Override
    public final void upgrade(SQLiteDatabase database) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        super.upgrade(database);
        GenericTagTableUpgrade.createTables(database);
    }
}
