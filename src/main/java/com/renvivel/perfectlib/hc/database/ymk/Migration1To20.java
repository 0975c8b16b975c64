/*
 * Brings the schema from version 1 to 20 by adding three SKU set tables: SkuSet keyed by SkuSetID,
 * and SkuSetItem and SkuSetSupportedPattern that refer to it through SkuSetId. Text columns
 * default to an empty string and IsDeleted to 0, so inserts may leave them out.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.InvocationTargetException;

final class Migration1To20 extends DatabaseUpgradeHelper.VersionedUpgrade {
  public Migration1To20(int startVersion, int endVersion) {
    super(1, 20);
  }

  @Override
  public final void upgrade(SQLiteDatabase db) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    super.upgrade(db);
    db.execSQL("CREATE TABLE SkuSet (" + "SkuSetID TEXT NOT NULL PRIMARY KEY," + "Type TEXT DEFAULT ''," + "Vendor TEXT DEFAULT ''," + "CustomerId TEXT DEFAULT ''," + "LastModified BIGINT," + "MakeupVersion TEXT DEFAULT ''," + "Metadata TEXT DEFAULT ''," + "IsDeleted INTEGER DEFAULT 0" + ");");
    // ON CONFLICT REPLACE makes a repeat insert of the same three keys delete the old row, so the
    // newest Metadata wins.
    db.execSQL("CREATE TABLE SkuSetItem (" + "SkuSetId TEXT NOT NULL," + "SkuGuid TEXT DEFAULT ''," + "ItemGuid TEXT DEFAULT ''," + "Metadata TEXT DEFAULT ''," + " UNIQUE (SkuSetId, SkuGuid, ItemGuid) ON CONFLICT REPLACE" + ");");
    db.execSQL("CREATE TABLE SkuSetSupportedPattern (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "SkuSetId TEXT NOT NULL," + "SupportedPatternGuid TEXT DEFAULT ''," + "Metadata TEXT DEFAULT ''," + "UNIQUE (SkuSetId, SupportedPatternGuid) ON CONFLICT REPLACE" + ");");
  }
}
