/*
 * Upgrade to version 1.25: logs through the base class, then runs
 * SkinCareProductTableUpgrade.createTables; the constructor ignores its arguments and always
 * encodes 1 and 25.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.InvocationTargetException;

final class Version25Upgrade extends DatabaseUpgradeHelper.VersionedUpgrade {
    public Version25Upgrade(int major, int minor) {
        super(1, 25);
    }

    @Override
    public final void upgrade(SQLiteDatabase database) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        super.upgrade(database);
        SkinCareProductTableUpgrade.createTables(database);
    }
}
