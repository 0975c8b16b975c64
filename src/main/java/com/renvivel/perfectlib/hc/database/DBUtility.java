/*
 * Helpers for SQLite on Android: quoted IN lists, cursor checks, adding a missing column, counting
 * rows, listing tables, testing for a matching row and running work in a transaction. Each
 * cursor-reading method goes through isValid, which also moves to the first row, so loops are
 * do-while and read at once; cursors are closed in finally. Table and column names must already be
 * valid SQL identifiers, since they go into the SQL text as they are, while values are escaped as
 * string literals or bound as arguments.
 */
package com.renvivel.perfectlib.hc.database;

import com.renvivel.common.utility.IOUtils;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;


import com.renvivel.common.utility.Log;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

public class DBUtility {

    public static final String SQL_LIMIT_1 = "1";

    /**
     * Each id becomes a single-quoted literal with inner quotes doubled, e.g. {"a", "b'c"} gives
     * 'a','b''c'; an empty array gives an empty string, so getInClause returns " IN () ".
     */
    public static String joinIdsWithQuote(String[] ids) {
        StringBuilder sb = new StringBuilder();
        for (String id : ids) {
            DatabaseUtils.appendEscapedSQLString(sb, id);
            sb.append(',');
        }
        if (sb.length() > 0) {
            // Drops the trailing comma left by the loop.
            sb.setLength(sb.length() - 1);
        }

        return sb.toString();
    }

    public static String getInClause(String... ids) {
        return " IN (" + joinIdsWithQuote(ids) + ") ";
    }

    public static String getInClause(Iterable<String> ids) {
        return " IN (" + joinIdsWithQuote(ids) + ") ";
    }

    public static String joinIdsWithQuote(Iterable<String> ids) {
        StringBuilder sb = new StringBuilder();
        for (String id : ids) {
            DatabaseUtils.appendEscapedSQLString(sb, id);
            sb.append(',');
        }
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }

        return sb.toString();
    }

    /**
     * Throws for a null cursor as well as an empty one; a cursor that passes is returned already
     * on its first row.
     */
    public static Cursor validate(final Cursor cursor) {
        if (!isValid(cursor)) {
            throw new SQLException("Cursor is empty");
        }
        return cursor;
    }

    public static boolean isValid(final Cursor cursor) {
        if (cursor == null) {
            Log.log(5, "DBUtility", "[isValid] Cursor is null.");
            return false;
        }

        // A valid cursor is left on row 0, and callers read that row before calling moveToNext.
        if (!cursor.moveToFirst()) {
            Log.log(3, "DBUtility", "[isValid] Nothing to query.");
            return false;
        }

        return true;
    }
    
    private DBUtility() {
    }

    public static void addColumnIfNotExist(final SQLiteDatabase db,
            final String tableName,
            final String columnName,
            final String columnType) {
        Cursor c = null;
        try {
            c = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);

            if (!isValid(c)) {
                throw new SQLiteException("PRAGMA table_info('" + tableName + "') is invalid");
            }

            final HashSet<String> columnNames = new HashSet<>();
            do {
                columnNames.add(c.getString(c.getColumnIndex("name")));
            } while (c.moveToNext());

            // The ALTER runs only when no existing column has exactly this name; columnType is
            // appended as written, e.g. "INTEGER DEFAULT 0".
            if (!columnNames.contains(columnName)) {
                db.execSQL("ALTER TABLE " + tableName + " ADD " + columnName + " " + columnType);
            }
        } finally {
            IOUtils.closeQuietly(c);
        }
    }

    public static void runInTransaction(
            final SQLiteDatabase database,
            final Runnable task
    ) {
        // Wrapping the Runnable lets both overloads share one begin, commit and end path.
        runInTransaction(database, new RunnableCallable(task));
    }

    public static <T> T runInTransaction(
            final SQLiteDatabase database,
            final Callable<T> callable
    ) {
        // setTransactionSuccessful is reached only if call returns normally; otherwise
        // endTransaction rolls the transaction back.
        database.beginTransaction();
        try {
            T ret = callable.call();
            database.setTransactionSuccessful();
            return ret;
        } catch (Exception e) {
            // checked exceptions from the callable pass through undeclared
            throw rethrow(e);
        } finally {
            database.endTransaction();
        }
    }

    public static int getRecordCount(final SQLiteDatabase db, final String tableName) {
        Cursor c = null;

        try {
            c = db.rawQuery("SELECT count(*) FROM " + tableName, null);
            if (!isValid(c)) {
                return 0;
            }

            // The column is looked up by its expression text count(*); an empty cursor returns 0
            // above instead of throwing.
            return c.getInt(c.getColumnIndex("count(*)"));
        } finally {
            IOUtils.closeQuietly(c);
        }
    }

    /**
     * Returns sql unchanged, except that ImmutableList.of throws NullPointerException for a null
     * value.
     */
    public static String getSqlCommand(String sql) {
        return ImmutableList.of(sql)
                            .get(0);
    }

    public static List<String> getTableNames(final SQLiteDatabase db) {
        final List<String> tableNames = new ArrayList<>();
        Cursor c = null;

        try {
            // The type filter leaves out views and indexes, but internal tables stored as type
            // table are included.
            c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);

            if (!isValid(c)) {
                return tableNames;
            }

            do {
                tableNames.add(c.getString(c.getColumnIndex("name")));
            } while (c.moveToNext());
        } finally {
            IOUtils.closeQuietly(c);
        }

        return tableNames;
    }

    public static boolean hasRecord(final SQLiteDatabase db,
            final String tableName,
            final String columnName,
            final String targetValue) {
        Cursor c = null;

        try {
            final String selection = columnName + "=?";
            final String[] selectionArgs = new String[]{targetValue};

            // COUNT(*) always produces one row, so only a null cursor takes the false branch
            // below; the answer is whether the count is above zero.
            c = db.rawQuery("SELECT COUNT(*) FROM " + tableName + " WHERE " + selection + " LIMIT 1", selectionArgs);

            if (!isValid(c)) {
                return false;
            }

            c.moveToFirst();
            return c.getInt(0) > 0;

        } finally {
            IOUtils.closeQuietly(c);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
