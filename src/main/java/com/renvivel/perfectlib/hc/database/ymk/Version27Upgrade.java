/*
 * Upgrade to version 1.27: logs through the base class, then runs
 * ConditionalInfoTableUpgrade.createTables; the constructor ignores its arguments and always
 * encodes 1 and 27.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.InvocationTargetException;

final class Version27Upgrade extends DatabaseUpgradeHelper.VersionedUpgrade {
    public Version27Upgrade(int major, int minor) {
        super(1, 27);
    }

    @Override
    public final void upgrade(SQLiteDatabase database) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        super.upgrade(database);
        ConditionalInfoTableUpgrade.createTables(database);
    }
}
