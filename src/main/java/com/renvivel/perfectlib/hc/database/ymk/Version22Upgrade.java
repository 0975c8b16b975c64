/*
 * Upgrade to version 1.22: logs through the base class, then runs
 * HairCareProductTableUpgrade.createTables; the constructor ignores its arguments and always
 * encodes 1 and 22.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.InvocationTargetException;

final class Version22Upgrade extends DatabaseUpgradeHelper.VersionedUpgrade {
    public Version22Upgrade(int major, int minor) {
        super(1, 22);
    }

    @Override
    public final void upgrade(SQLiteDatabase database) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        super.upgrade(database);
        HairCareProductTableUpgrade.createTables(database);
    }
}
