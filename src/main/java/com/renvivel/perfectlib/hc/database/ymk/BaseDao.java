/*
 * Generic data-access base for tables in the YMK database: subclasses map an item to ContentValues
 * and build an item from a cursor row, while this class runs the queries, deletes, updates and
 * inserts. Reads query tableName directly. Deletes, updates and inserts instead target the name
 * returned by YMKDatabase.getMutableTableName for the same table. Instance operations check that
 * they run on a worker thread, log failures under logTag and rethrow them. Cursors opened here are
 * closed here, except those returned by getQueryCursor.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import com.renvivel.common.utility.IOUtils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import com.renvivel.common.concurrent.ThreadAssertions;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.google.common.base.Joiner;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.sql.SQLDataException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;


public abstract class BaseDao<T> {
  private final String logTag;
  protected final String tableName;
  /**
   * Projection used by getAll and getByTextColumn, so makeItem can rely on these columns being
   * present.
   */
  protected final String[] allColumns;

  /**
   * Issues a DISTINCT query: identical result rows collapse into one. A null whereColumn drops the
   * filter and returns every row.
   */
  private Cursor queryColumn(final SQLiteDatabase dataBase, final String[] columns,
                             final String whereColumn, final String whereValue) {
    final String whereClause = whereColumn != null ? whereColumn + "=?" : null;
    final String[] whereArgs = whereValue != null ? new String[]{whereValue} : null;
    return dataBase.query(true, tableName, columns, whereClause, whereArgs,
            null, null, null, null);
  }

  // Queries
  public static Cursor getQueryCursor(final SQLiteDatabase dataBase,
                                      final String tableName, final String[] columns,
                                      final String[] selectionColumns,
                                      final String[] selectionArgs) {
    Objects.requireNonNull(dataBase);
    Objects.requireNonNull(tableName);
    Objects.requireNonNull(columns);
    // Each selection column becomes an equality test joined with AND. For example {"sku", "type"}
    // gives "sku=? AND type=?", so selectionArgs must list the values in that same order. The
    // caller owns and must close the returned cursor.
    final String selection;
    if (selectionColumns != null) {
      final FluentIterable<String> clauses = FluentIterable
              .from(Arrays.asList(selectionColumns))
              .transform(BaseDao::equalsClause);
      selection = Joiner.on(" AND ").join(clauses);
    } else
      selection = null;

    return dataBase.query(true, tableName, columns, selection,
            selectionArgs, null, null, null, null);
  }

  public final void deleteAll(final SQLiteDatabase dataBase) {
    ThreadAssertions.assertWorkerThread();
    Objects.requireNonNull(dataBase);
    try {
      deleteAll(dataBase, tableName);
    } catch (Throwable tr) {
      // Failures are logged and then rethrown, so callers still see them.
      Log.d(logTag, "[deleteAll] failed", tr);
      throw tr;
    }
  }

  public abstract ContentValues toContentValues(final T item);

  /**
   * Called once per row with the cursor already positioned; makeItems advances the cursor
   * afterwards, so moving it here would skip rows.
   */
  public abstract T makeItem(final Cursor cursor);

  // Operations
  public final void deleteByTextColumn(final SQLiteDatabase dataBase,
                                       final String whereColumn, final String whereValue) {
    ThreadAssertions.assertWorkerThread();
    Objects.requireNonNull(dataBase);
    Objects.requireNonNull(whereColumn);
    Objects.requireNonNull(whereValue);
    try {
      // A count of 0 means no row matched and is not treated as an error.
      final int deleteCount = deleteByTextColumn(dataBase, tableName, whereColumn, whereValue);
      Log.println(3, logTag, "[deleteByTextColumn] column=" + whereColumn + ", value="
              + whereValue + ", count=" + deleteCount);
    } catch (Throwable e) {
      Log.d(logTag, "[deleteByTextColumn] failed", e);
      throw e;
    }
  }

  public final List<T> getAll(final SQLiteDatabase dataBase) {
    ThreadAssertions.assertWorkerThread();
    Objects.requireNonNull(dataBase);
    Cursor cursor = null;
    try {
      // The cursor is closed in finally even when the query fails; closeQuietly is given null in
      // that case.
      cursor = queryColumn(dataBase, allColumns, null, null);
      return makeItems(cursor);
    } catch (Throwable tr) {
      Log.d(logTag, "[getAll] failed", tr);
      throw tr;
    } finally {
      IOUtils.closeQuietly(cursor);
    }
  }

  public final List<T> getByTextColumn(final SQLiteDatabase dataBase,
                                       final String whereColumn, final String whereValue) {
    ThreadAssertions.assertWorkerThread();
    Objects.requireNonNull(dataBase);
    Objects.requireNonNull(whereColumn);
    Objects.requireNonNull(whereValue);
    Cursor cursor = null;
    try {
      cursor = queryColumn(dataBase, allColumns, whereColumn, whereValue);
      return makeItems(cursor);
    } catch (Throwable tr) {
      Log.d(logTag, "[getByTextColumn] failed", tr);
      throw tr;
    } finally {
      IOUtils.closeQuietly(cursor);
    }
  }

  /**
   * whereColumn may be null to read the column from all rows. Because the query is DISTINCT,
   * stored values 5, 5, 7 come back as [5, 7]. The result is a mutable ArrayList, unlike the
   * immutable list from makeItems.
   */
  public final List<Long> getLongColumnByTextColumn(
          final SQLiteDatabase dataBase, final String getColumn,
          final String whereColumn, final String whereValue) {
    ThreadAssertions.assertWorkerThread();
    Objects.requireNonNull(dataBase);
    Objects.requireNonNull(getColumn);
    Cursor cursor = null;
    try {
      cursor = queryColumn(dataBase, new String[]{getColumn}, whereColumn, whereValue);
      if (!DBUtility.isValid(cursor)) {
        return Collections.emptyList();
      }
      final List<Long> list = new ArrayList<>();
      // The do-while reads the current row before advancing, so it depends on the cursor already
      // sitting on a row once isValid passes.
      do {
        list.add(cursor.getLong(cursor.getColumnIndex(getColumn)));
      } while (cursor.moveToNext());
      return list;
    } catch (Throwable tr) {
      Log.d(logTag, "[getTextColumnByTextColumn] failed", tr);
      throw tr;
    } finally {
      IOUtils.closeQuietly(cursor);
    }
  }

  public final List<String> getTextColumnByTextColumn(final SQLiteDatabase dataBase,
                                                      final String getColumn,
                                                      final String whereColumn,
                                                      final String whereValue) {
    ThreadAssertions.assertWorkerThread();
    Objects.requireNonNull(dataBase);
    Objects.requireNonNull(getColumn);
    Cursor cursor = null;
    try {
      cursor = queryColumn(dataBase, new String[]{getColumn}, whereColumn, whereValue);
      if (!DBUtility.isValid(cursor)) {
        return Collections.emptyList();
      }
      final List<String> list = new ArrayList<>();
      do {
        // getString returns null for an SQL NULL, so the list may contain nulls.
        list.add(cursor.getString(cursor.getColumnIndex(getColumn)));
      } while (cursor.moveToNext());
      return list;
    } catch (Throwable tr) {
      Log.d(logTag, "[getTextColumnByTextColumn] failed", tr);
      throw tr;
    } finally {
      IOUtils.closeQuietly(cursor);
    }
  }

  public final void insertOrReplace(final SQLiteDatabase dataBase, final T item) {
    ThreadAssertions.assertWorkerThread();
    Objects.requireNonNull(dataBase);
    Objects.requireNonNull(item);
    try {
      // The subclass mapping decides which columns are written; a conflict on a unique key
      // replaces the existing row.
      insertOrReplace(dataBase, tableName, toContentValues(item));
    } catch (Throwable tr) {
      Log.d(logTag, "[insertOrReplace] failed", tr);
      throw tr;
    }
  }

  /**
   * Leaves the cursor open, so the caller must close it. ImmutableList rejects nulls, so a
   * makeItem that returns null makes this throw.
   */
  public final List<T> makeItems(final Cursor cursor) {
    if (!DBUtility.isValid(cursor)) {
      return Collections.emptyList();
    }

    final ImmutableList.Builder<T> list = ImmutableList.builder();
    do {
      final T item = makeItem(cursor);
      list.add(item);
    } while (cursor.moveToNext());
    return list.build();
  }

  // Common SQL operations
  public void updateByTextColumn(final SQLiteDatabase dataBase, final ContentValues contentValues,
                                 final String whereColumn, final String whereValue) {
    ThreadAssertions.assertWorkerThread();
    Objects.requireNonNull(dataBase);
    Objects.requireNonNull(whereColumn);
    Objects.requireNonNull(whereValue);
    try {
      // An update count of 0 means nothing matched and is only logged.
      final int updateCount = dataBase
              .update(YMKDatabase.getMutableTableName(dataBase, tableName),
                      contentValues, equalsClause(whereColumn), new String[]{whereValue});
      Log.println(3, logTag, "[updateByTextColumn] column=" + whereColumn + ", value="
              + whereValue + ", count=" + updateCount);
    } catch (Throwable tr) {
      Log.d(logTag, "[updateByTextColumn] failed", tr);
      throw tr;
    }
  }

  public static String getString(final Cursor cursor, final String columnName) {
    Objects.requireNonNull(cursor);
    Objects.requireNonNull(columnName);
    // The column must be in the cursor's projection; otherwise getColumnIndex gives -1.
    return cursor.getString(cursor.getColumnIndex(columnName));
  }

  public static int getInt(final Cursor cursor, final String columnName) {
    return cursor.getInt(cursor.getColumnIndex(columnName));
  }

  public static long getLong(final Cursor cursor, final String columnName) {
    return cursor.getLong(cursor.getColumnIndex(columnName));
  }

  public Cursor getQueryCursor(final SQLiteDatabase dataBase,
                               final String[] columns,
                               final String[] selectionColumns,
                               final String[] selectionArgs) {
    Objects.requireNonNull(dataBase);
    Objects.requireNonNull(columns);
    // Binds this DAO's own table name to the static query builder.
    return getQueryCursor(dataBase, tableName, columns, selectionColumns, selectionArgs);
  }

  public static String equalsClause(final String whereColumn) {
    // "KeyId" gives "KeyId=?". The column name is inserted as text, while the value always goes
    // through a bound argument.
    return whereColumn + "=?";
  }

  public static void deleteAll(final SQLiteDatabase dataBase, final String tableName) {
    ThreadAssertions.assertWorkerThread();
    Objects.requireNonNull(dataBase);
    // A null where clause deletes every row of the table.
    dataBase.delete(YMKDatabase.getMutableTableName(dataBase, tableName), null, null);
  }

  public static int deleteByTextColumn(final SQLiteDatabase dataBase,
                                       final String tableName, final String whereColumn, final String whereValue) {
    ThreadAssertions.assertWorkerThread();
    Objects.requireNonNull(dataBase);
    Objects.requireNonNull(tableName);
    Objects.requireNonNull(whereColumn);
    Objects.requireNonNull(whereValue);
    return dataBase.delete(YMKDatabase.getMutableTableName(dataBase, tableName),
            equalsClause(whereColumn), new String[]{whereValue});
  }

  public final void insertOrReplace(final SQLiteDatabase dataBase, final List<T> items) {
    ThreadAssertions.assertWorkerThread();
    Objects.requireNonNull(dataBase);
    Objects.requireNonNull(items);
    // All items share one transaction. If any insert throws, setTransactionSuccessful is skipped
    // and endTransaction rolls back every earlier item in the batch. An empty list commits
    // nothing.
    dataBase.beginTransaction();
    try {
      for (T item : items) {
        insertOrReplace(dataBase, item);
      }
      dataBase.setTransactionSuccessful();
    } finally {
      dataBase.endTransaction();
    }
  }

  /**
   * The checked SQLDataException leaves through sneakyThrow without a throws clause, so callers
   * catching only SQLException will miss it.
   */
  public static void insertOrReplace(
          final SQLiteDatabase dataBase, final String tableName, final ContentValues contentValues) {
    ThreadAssertions.assertWorkerThread();
    Objects.requireNonNull(dataBase);
    Objects.requireNonNull(tableName);
    Objects.requireNonNull(contentValues);
    final long row = dataBase
            .replaceOrThrow(YMKDatabase.getMutableTableName(dataBase, tableName), null,
                    contentValues);
    // replaceOrThrow reports a failed insert as -1; that case is turned into an exception so
    // callers never get a silent failure.
    if (row == -1L) {
      throw BaseDao.<RuntimeException>sneakyThrow(new SQLDataException("Can't insert or replace data."));
    }
  }

  /**
   * All three arguments are required; the allColumns array is stored as given.
   */
  public BaseDao(final String logTag, final String tableName, final String[] allColumns) {
    this.logTag = Objects.requireNonNull(logTag);
    this.tableName = Objects.requireNonNull(tableName);
    this.allColumns = Objects.requireNonNull(allColumns);
  }

  /**
   * The cast to E is erased at runtime, so the original throwable is thrown unchanged. Inferring E
   * as RuntimeException at the call site means no throws clause is needed.
   */
  @SuppressWarnings("unchecked")
  private static <E extends Throwable> E sneakyThrow(final Throwable t) throws E {
    throw (E) t;
  }
}
