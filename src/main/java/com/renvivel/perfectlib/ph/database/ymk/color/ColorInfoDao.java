/*
 * Static helpers that store, read and delete ColorInfo rows grouped by Set_GUID, each working on a
 * database handle that the caller passes in. insert and the delete methods resolve the table name
 * through YMKDatabase.getMutableTableName, while queryBySetGuid queries "ColorInfo" by name. Each
 * operation reports failure in its own way: insert returns null on a rejected insert and rethrows
 * exceptions, the query logs and returns what it collected, and deletion logs and returns false.
 */
package com.renvivel.perfectlib.ph.database.ymk.color;

import com.renvivel.common.utility.IOUtils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.Contract;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.makeupcam.template.ColorInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * This class use to handle color related data.
 */
public final class ColorInfoDao {

  /**
   * Insert the color info to database
   */
  public static ColorInfo insert(SQLiteDatabase db, ColorInfo info) {
    ContentValues values = new ContentValues();
    values.put("Set_GUID", info.getSetGUID());
    values.put("PatternType", info.getPatternType());
    values.put("Color", info.getColor());
    values.put("Intensity", info.getIntensity());
    values.put("Source", info.getSource());
    values.put("ExtraData", info.getExtraData());
    // The SKU item GUID is stored in the generic Ext_1 column, and queryBySetGuid reads it back
    // from the same column.
    values.put("Ext_1", info.getSkuItemGUID());
    values.put("Ext_2", info.getExt2());

    try {
      long id = db.insert(
          YMKDatabase.getMutableTableName(db, "ColorInfo"),
          null,
          values);

      // db.insert returns -1 when the row is rejected. On success the same info instance is
      // returned, unchanged and without the new row id.
      if (id < 0) {
        Log.println(5, "ColorInfoDao", "db.insert failed. id: " + id);
        return null;
      } else {
        return info;
      }

    } catch (Throwable e) {
      Log.error("ColorInfoDao", "db.insert exception: " + e.getMessage());
      throw e;
    }
  }

  /**
   * Rows come back ordered by _id. An exception is logged and swallowed, so the list may be empty
   * or hold only the rows read before the failure, but it is never null.
   */
  public static List<ColorInfo> queryBySetGuid(SQLiteDatabase db, String setGUID) {
    Objects.requireNonNull(setGUID, "setGUID is null");
    Cursor cursor = null;
    List<ColorInfo> colorInfoList = new ArrayList<>();

    try {
      cursor = db.query(false,
          "ColorInfo",
          Contract.ColorInfo.getAllColumns(),
          "Set_GUID=?",
          new String[]{setGUID},
          null /* groupBy */,
          null /* having */,
          "_id" /* orderBy */,
          null /* limit */);

      if (DBUtility.isValid(cursor)) {
        // Column indexes are looked up once, before the loop, instead of once per row.
        int patternTypeIndex = cursor.getColumnIndex("PatternType");
        int colorIndex = cursor.getColumnIndex("Color");
        int intensityIndex = cursor.getColumnIndex("Intensity");
        int sourceIndex = cursor.getColumnIndex("Source");
        int extraDataIndex = cursor.getColumnIndex("ExtraData");
        int skuItemGUIDIndex = cursor.getColumnIndex("Ext_1");
        int ext2Index = cursor.getColumnIndex("Ext_2");

        do {
          String patternType = cursor.getString(patternTypeIndex);
          String color = cursor.getString(colorIndex);
          String intensity = cursor.getString(intensityIndex);
          String source = cursor.getString(sourceIndex);
          String extra_data = cursor.getString(extraDataIndex);
          String skuItemGUID = cursor.getString(skuItemGUIDIndex);
          String ext2 = cursor.getString(ext2Index);

          // The set GUID comes from the argument rather than a column, since every matched row has
          // that value.
          colorInfoList.add(new ColorInfo(setGUID, patternType, color, intensity, source,
                                          extra_data, skuItemGUID, ext2));
        } while (cursor.moveToNext());
      }
    } catch (Throwable e) {
      Log.d("ColorInfoDao", "", e);
    } finally {
      // Runs on every path, including when the query itself threw.
      IOUtils.closeQuietly(cursor);
    }

    return colorInfoList;
  }

  public static boolean deleteBySetGuids(
      SQLiteDatabase db, List<String> setGuids) {
    try {
      // Builds one DELETE ... IN (...) statement from the quoted ids, so all the sets are removed
      // in a single execSQL call.
      db.execSQL(DBUtility.getSqlCommand("DELETE FROM " +
                                             YMKDatabase.getMutableTableName(
                                                 db, "ColorInfo") +
                                             " WHERE " + "Set_GUID" + " IN " +
                                             "(" + DBUtility.joinIdsWithQuote(setGuids) + ")"));
      return true;
    } catch (Throwable e) {
      // The exception is logged and turned into false rather than rethrown, unlike insert.
      Log.d("ColorInfoDao", "delete by color set ids", e);
      return false;
    }
  }

  public static boolean deleteBySetGuid(SQLiteDatabase db, String setGuid) {
    // A single GUID is wrapped in a one-element list so it goes through the same IN-list
    // statement.
    return deleteBySetGuids(db, Collections.singletonList(setGuid));
  }

}
