/*
 * Upgrade to version 1.31: logs through the base class, then runs
 * TutorialInfoTableUpgrade.createTables; the constructor ignores its arguments and always encodes
 * 1 and 31.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.InvocationTargetException;

final class Version31Upgrade extends DatabaseUpgradeHelper.VersionedUpgrade {
    public Version31Upgrade(int major, int minor) {
        super(1, 31);
    }

    @Override
    public final void upgrade(SQLiteDatabase database) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        super.upgrade(database);
        TutorialInfoTableUpgrade.createTables(database);
    }
}
