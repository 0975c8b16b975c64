/*
 * Brings the schema from version 1 to 19 by running the parent upgrade and then passing the same
 * database to TransactionHelper.runInTransaction.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.InvocationTargetException;

final class Migration1To19 extends DatabaseUpgradeHelper.VersionedUpgrade {
  public Migration1To19(int startVersion, int endVersion) {
    super(1, 19);
  }

  @Override
  public final void upgrade(SQLiteDatabase db) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    super.upgrade(db);
    TransactionHelper.runInTransaction(db);
  }
}
