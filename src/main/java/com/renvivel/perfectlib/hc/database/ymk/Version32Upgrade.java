/*
 * Upgrade to version 1.32: logs, then runs
 * SkuSetSupportedPatternMigration.upgradeSkuSetSupportedPattern, which rethrows any failure
 * unchanged so it propagates out of upgrade; the constructor ignores its arguments.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.InvocationTargetException;

final class Version32Upgrade extends DatabaseUpgradeHelper.VersionedUpgrade {
    public Version32Upgrade(int major, int minor) {
        super(1, 32);
    }

    @Override
    public final void upgrade(SQLiteDatabase database) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        super.upgrade(database);
        SkuSetSupportedPatternMigration.upgradeSkuSetSupportedPattern(database);
    }
}
