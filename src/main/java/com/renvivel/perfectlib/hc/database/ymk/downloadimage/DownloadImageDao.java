/*
 * Stores and queries records of downloaded images in the DownloadImage table through one shared
 * instance. Each row holds a url, local path, referenceId, type label and size, and makeItem and
 * toContentValues convert between rows and DownloadImageInfo for the generic BaseDao reads and
 * writes. A row whose path is null counts as not downloaded: getNotDownloadedUrls finds such urls,
 * and updateByUrl later sets path and size on every row with that url. Size totals count each url
 * once, since several rows may share one.
 */
package com.renvivel.perfectlib.hc.database.ymk.downloadimage;

import com.renvivel.common.utility.IOUtils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.database.Contract;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.hc.database.ymk.BaseDao;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterators;
import com.google.common.collect.FluentIterable;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DownloadImageDao extends BaseDao {
  public static final DownloadImageDao INSTANCE = new DownloadImageDao();

  public static ContentValues infoToContentValues(DownloadImageInfo info) {
    ContentValues contentValues = new ContentValues();
    contentValues.put("url", info.getUrl());
    contentValues.put("path", info.getPath());
    contentValues.put("referenceId", info.getReferenceId());
    contentValues.put("type", info.getType().label);
    contentValues.put("size", info.getSize());
    return contentValues;
  }

  /**
   * Sums sizes over the given types, or over all rows when type is null or empty, counting each
   * url once; any error is logged and rethrown.
   */
  public static long getSizeSummation(SQLiteDatabase db, Type... type) {
    Cursor cursor = null;
    try {
      final String columnName = "SUM(size)";
      final String[] projection = {columnName};
      String typeWhereClause = "";
      if (type != null && type.length > 0) {
        FluentIterable typeStringList = FluentIterable.from(Arrays.asList(type)).transform(TypeWhereClauseFunction.instance());
        // For example, SKU and LOOK give " WHERE type = 'sku' OR type = 'look'".
        typeWhereClause = " WHERE " + Joiner.on(" OR ").join(typeStringList);
      }
      // e.g. "(SELECT size FROM DownloadImage WHERE type = 'sku' GROUP BY url)"
      final String innerSql = "(SELECT size FROM DownloadImage" + typeWhereClause +
          " GROUP BY url)";

      // The subquery goes in the table argument, so it lands after FROM; with url A stored at 100
      // in two rows and url B at 50, the inner query yields 100 and 50 and the sum is 150.
      cursor = db.query(innerSql,
          projection, null, null, null, null, null, null);
      if (DBUtility.isValid(cursor)) {
        return cursor.getLong(cursor.getColumnIndex(columnName));
      } else {
        return 0L;
      }
    } catch (Throwable e) {
      Log.d("DownloadImageDao", "[getSizeSummation] failed.", e);
      throw e;
    } finally {
      IOUtils.closeQuietly(cursor);
    }
  }

  /**
   * Builds a filter such as "type = 'sku'" from the enum's fixed label, with no escaping.
   */
  public static String typeWhereClause(Type type) {
    StringBuilder builder = new StringBuilder("type = '");
    return builder.append(type.label).append("'").toString();
  }

  /**
   * Collects paths into a set, so a path shared by several rows appears once; the column argument
   * carries an extra condition ahead of the column being compared.
   */
  public Set<String> getAllPaths(SQLiteDatabase db) {
    Iterable<String> paths = super.getTextColumnByTextColumn(db,
        "path", "path IS NOT NULL AND path !", "");
    Set<String> pathSet;
    if (paths instanceof Collection) {
      pathSet = new HashSet<>((Collection<String>) paths);
    } else {
      Iterator<String> iterator = paths.iterator();
      pathSet = new HashSet<>();
      Iterators.addAll(pathSet, iterator);
    }
    return pathSet;
  }

  public Set<String> getPathsByType(SQLiteDatabase db, Type type) {
    Iterable<String> paths = super.getTextColumnByTextColumn(db,
        "path", "type", type.label);
    Set<String> pathSet;
    if (paths instanceof Collection) {
      pathSet = new HashSet<>((Collection<String>) paths);
    } else {
      Iterator<String> iterator = paths.iterator();
      pathSet = new HashSet<>();
      Iterators.addAll(pathSet, iterator);
    }
    return pathSet;
  }

  private DownloadImageDao() {
    super("DownloadImageDao", "DownloadImage",
        Contract.DownloadImage.ALL_COLUMNS);
  }

  public void deleteByReferenceId(SQLiteDatabase db, String referenceId) {
    super.deleteByTextColumn(db,
        "referenceId", referenceId);
  }

  public void deleteByType(SQLiteDatabase db, Type type) {
    super.deleteByTextColumn(db,
        "type", type.label);
  }

  public List<DownloadImageInfo> getByReferenceId(SQLiteDatabase db, String referenceId) {
    return super.getByTextColumn(db,
        "referenceId", referenceId);
  }

  public List<DownloadImageInfo> getByUrl(SQLiteDatabase db, String url) {
    return super.getByTextColumn(db,
        "url", url);
  }

  /**
   * Returns urls of rows of this type whose path is still null, meaning updateByUrl has not filled
   * them yet.
   */
  public List<String> getNotDownloadedUrls(SQLiteDatabase db, Type type) {
    return super.getTextColumnByTextColumn(db,
        "url", "path IS NULL AND type", type.label);
  }

  @Override
  public Object makeItem(Cursor cursor) {
    final String url = getString(cursor, "url");
    final String path = getString(cursor, "path");
    final String referenceId = getString(cursor, "referenceId");
    final String type = getString(cursor, "type");
    final long size = getLong(cursor, "size");
    // Throws AssertionError through Type.fromLabel if the stored type label matches no constant.
    return DownloadImageInfo.newBuilder()
        .setUrl(url)
        .setPath(path)
        .setReferenceId(referenceId)
        .setType(Type.fromLabel(type))
        .setSize(size)
        .build();
  }

  @Override
  public ContentValues toContentValues(Object info) {
    return infoToContentValues((DownloadImageInfo) info);
  }

  /**
   * Sets path and size on every row with this url, so all references to it count as downloaded at
   * once.
   */
  public void updateByUrl(SQLiteDatabase db, String url, String filePath, long fileSize) {
    ContentValues cv = new ContentValues();
    cv.put("path", filePath);
    cv.put("size", fileSize);
    super.updateByTextColumn(db, cv, "url", url);
  }

  public enum Type {
    SKU("sku"),
    LOOK("look"),
    HAIR_CARE("hair_care"),
    TAG_SKU("tag_sku"),
    TAG_LOOK("tag_look"),
    SKIN_CARE("skin_care"),
    SKIN_CARE_3("skin_care_3"),
    ;

    /**
     * Stored in the type column and used in filters; changing a label leaves existing rows with a
     * value that fromLabel rejects.
     */
    final String label;

    Type(String label) {
      this.label = label;
    }

    /**
     * Matches ignoring case, so "SKU" gives SKU; a null or unknown string throws AssertionError
     * instead of returning null.
     */
    public static Type fromLabel(String typeString) {
      for (final Type type : values()) {
        if (type.label.equalsIgnoreCase(typeString)) {
          return type;
        }
      }
      throw new AssertionError("Unknown type=" + typeString);
    }
  }
}
