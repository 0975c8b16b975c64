/*
 * Upgrade to version 1.33: logs, then adds the LastModified column to IdSystemInfo through
 * IdSystemInfoLastModifiedUpgrade; the constructor ignores its arguments and always encodes 1 and
 * 33.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.InvocationTargetException;

final class Version33Upgrade extends DatabaseUpgradeHelper.VersionedUpgrade {
    public Version33Upgrade(int major, int minor) {
        super(1, 33);
    }

    @Override
    public final void upgrade(SQLiteDatabase database) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        super.upgrade(database);
        IdSystemInfoLastModifiedUpgrade.addLastModifiedColumn(database);
    }
}
