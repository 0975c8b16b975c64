/*
 * Upgrade to version 1.26: logs through the base class, then runs
 * SkinCare3TableUpgrade.createTables; the constructor ignores its arguments and always encodes 1
 * and 26.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.InvocationTargetException;

final class Version26Upgrade extends DatabaseUpgradeHelper.VersionedUpgrade {
    public Version26Upgrade(int major, int minor) {
        super(1, 26);
    }

    @Override
    public final void upgrade(SQLiteDatabase database) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        super.upgrade(database);
        SkinCare3TableUpgrade.createTables(database);
    }
}
