/*
 * Upgrade to version 1.30: logs through the base class, then runs
 * BackgroundInfoTableUpgrade.createTables; the constructor ignores its arguments and always
 * encodes 1 and 30.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.InvocationTargetException;

final class Version30Upgrade extends DatabaseUpgradeHelper.VersionedUpgrade {
    public Version30Upgrade(int major, int minor) {
        super(1, 30);
    }

    @Override
    public final void upgrade(SQLiteDatabase database) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        super.upgrade(database);
        BackgroundInfoTableUpgrade.createTables(database);
    }
}
