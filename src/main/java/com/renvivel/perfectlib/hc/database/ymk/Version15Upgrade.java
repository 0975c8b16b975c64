/*
 * Upgrade to version 1.15: creates CacheStrategyForCacheFirstThenUpdate, keyed by a non-null text
 * Guid, with required Type and JsonString text columns and an integer State defaulting to 0.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.InvocationTargetException;

final class Version15Upgrade extends DatabaseUpgradeHelper.VersionedUpgrade {
    public Version15Upgrade(int major, int minor) {
        super(1, 15);
    }

    @Override
    public final void upgrade(SQLiteDatabase database) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        super.upgrade(database);
        database.execSQL("CREATE TABLE CacheStrategyForCacheFirstThenUpdate (Guid TEXT PRIMARY KEY NOT NULL,Type TEXT NOT NULL,JsonString TEXT NOT NULL,State INTEGER DEFAULT 0);");
    }
}
