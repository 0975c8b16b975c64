/*
 * Upgrade to version 1.28: logs through the base class, then runs
 * SkuItemExtraDataUpgrade.addExtraDataColumn; the constructor ignores its arguments and always
 * encodes 1 and 28.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.InvocationTargetException;

final class Version28Upgrade extends DatabaseUpgradeHelper.VersionedUpgrade {
    public Version28Upgrade(int major, int minor) {
        super(1, 28);
    }

    @Override
    public final void upgrade(SQLiteDatabase database) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        super.upgrade(database);
        SkuItemExtraDataUpgrade.addExtraDataColumn(database);
    }
}
