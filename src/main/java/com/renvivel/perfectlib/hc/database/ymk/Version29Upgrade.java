/*
 * Upgrade to version 1.29: logs through the base class, then runs
 * LookTypeUpgrade.addLookTypeColumn; the constructor ignores its arguments and always encodes 1
 * and 29.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.InvocationTargetException;

final class Version29Upgrade extends DatabaseUpgradeHelper.VersionedUpgrade {
    public Version29Upgrade(int major, int minor) {
        super(1, 29);
    }

    @Override
    public final void upgrade(SQLiteDatabase database) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        super.upgrade(database);
        LookTypeUpgrade.addLookTypeColumn(database);
    }
}
