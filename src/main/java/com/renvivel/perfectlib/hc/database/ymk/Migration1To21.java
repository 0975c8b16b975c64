/*
 * Brings the schema from version 1 to 21 by running the parent upgrade first and then
 * DatabaseUpgrade121.upgrade on the same database.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.InvocationTargetException;

final class Migration1To21 extends DatabaseUpgradeHelper.VersionedUpgrade {
  public Migration1To21(int startVersion, int endVersion) {
    super(1, 21);
  }

  @Override
  public final void upgrade(SQLiteDatabase db) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    super.upgrade(db);
    DatabaseUpgrade121.upgrade(db);
  }
}
