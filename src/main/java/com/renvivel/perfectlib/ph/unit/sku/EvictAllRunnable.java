/*
 * Runnable that captures a database and clears every SKU-set table when run; SkuSetUtils.evictAll
 * hands it to DBUtility.runInTransaction.
 */
package com.renvivel.perfectlib.ph.unit.sku;

import android.database.sqlite.SQLiteDatabase;

final class EvictAllRunnable implements Runnable {

  private final SQLiteDatabase readableDatabase;

  public static Runnable create(SQLiteDatabase readableDatabase) {
    return new EvictAllRunnable(readableDatabase);
  }

  private EvictAllRunnable(SQLiteDatabase readableDatabase) {
    this.readableDatabase = readableDatabase;
  }

  @Override
  public final void run() {
    SkuSetUtils.clearSkuSetTables(readableDatabase);
  }
}
