/*
 * Reads and writes BackgroundInfo rows on worker threads, in a table set up through BaseDao with
 * the BackgroundInfo contract columns. Reads map cursor rows through makeItem, which rebuilds each
 * item with BackgroundInfo.Builder, and writes go the other way through toContentValues using the
 * same column names. A soft-delete flag, isDeleted, can be filtered in getBackgrounds, is always
 * filtered in getByBackgroundGuids, and is set by markDeleted. deleteByGuids removes rows
 * outright. Query methods return empty results on failure and update methods return false, after
 * logging the error.
 */
package com.renvivel.perfectlib.ph.database.ymk.background;

import com.renvivel.common.utility.IOUtils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import com.renvivel.common.concurrent.ThreadAssertions;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.Contract;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.hc.database.ymk.BaseDao;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class BackgroundInfoDao extends BaseDao {

    private static final String TAG = "BackgroundInfoDao";

    /**
     * The single DAO instance; the private constructor stops others from being made.
     */
    public static final BackgroundInfoDao INSTANCE = new BackgroundInfoDao();

    private BackgroundInfoDao() {
        super(
                TAG,
                "BackgruondInfo",
                Contract.BackgroundInfo.ALL_COLUMNS);
    }

    // Only records that are not marked as deleted are returned when queryNotDeletedRecordsOnly is true.
    public final List<BackgroundInfo> getBackgrounds(SQLiteDatabase database, boolean queryNotDeletedRecordsOnly) {
        ThreadAssertions.assertWorkerThread();
        final String selection = queryNotDeletedRecordsOnly ? "isDeleted=0" : null;
        Cursor cursor = null;
        try {
            // Distinct rows ordered by guid; the arguments after the selection are selectionArgs,
            // groupBy, having, orderBy and limit.
            cursor = database.query(true, tableName, allColumns, selection, null, null, null, "guid", null);
            return makeItems(cursor);
        } catch (Throwable tr) {
            Log.d(TAG, "[getBackgrounds] failed. queryNotDeletedRecordsOnly=" + queryNotDeletedRecordsOnly, tr);
        } finally {
            IOUtils.closeQuietly(cursor);
        }
        // Reached only when the query throws, so errors look like an empty table to callers.
        return Collections.emptyList();
    }

    public final List<BackgroundInfo> getByBackgroundGuids(SQLiteDatabase database, Iterable<String> ids) {
        ThreadAssertions.assertWorkerThread();
        Objects.requireNonNull(ids);
        Cursor cursor = null;
        try {
            // The guids go into the SQL text through DBUtility.getInClause instead of bound
            // arguments.
            final String selection = "guid" + DBUtility.getInClause(ids);
            // Rows marked as deleted are always left out, with no way to include them.
            final String selectionWithDeletedFlag = selection + "AND isDeleted=0";
            cursor = database.query(
                    true, tableName, allColumns, selectionWithDeletedFlag, null, null, null, null, null);
            return makeItems(cursor);
        } catch (Throwable tr) {
            Log.d(TAG, "[getByBackgroundGuids] failed. guids=" + ids, tr);
        } finally {
            IOUtils.closeQuietly(cursor);
        }
        return Collections.emptyList();
    }

    public final boolean exists(SQLiteDatabase database, String guid, boolean queryNotDeletedRecordsOnly) {
        ThreadAssertions.assertWorkerThread();
        Objects.requireNonNull(guid);
        Cursor cursor = null;
        try {
            // The guid is bound as an argument, and the count includes rows whichever isDeleted
            // flag they have.
            cursor = database.rawQuery(
                    "SELECT COUNT(*) FROM " + tableName + " WHERE guid=? ", new String[]{guid});
            if (DBUtility.isValid(cursor)) {
                // A count above zero means at least one row has this guid; an unusable cursor
                // falls through to false.
                return cursor.getInt(0) > 0;
            }
        } catch (Throwable tr) {
            Log.d(TAG, "[exists] failed. guid=" + guid, tr);
            return false;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
        return false;
    }

    public final boolean deleteByGuids(SQLiteDatabase database, Collection<String> ids) {
        ThreadAssertions.assertWorkerThread();
        Objects.requireNonNull(ids);
        try {
            final String selection = "guid" + DBUtility.getInClause(ids);
            // Returns true when the statement runs, even if no row matched.
            database.delete(YMKDatabase.getMutableTableName(database, tableName), selection, null);
            return true;
        } catch (Throwable tr) {
            Log.d(TAG, "[deleteByGuids] failed. guids=" + ids, tr);
        }
        return false;
    }

    // Marks the records as deleted or not deleted according to deletedOrNot.
    public final boolean markDeleted(SQLiteDatabase database, Collection<String> ids, boolean deletedOrNot) {
        ThreadAssertions.assertWorkerThread();
        Objects.requireNonNull(ids);
        // Copying into a HashSet drops duplicate guids before they are put into the IN clause.
        ids = new HashSet<>(ids);
        try {
            database.execSQL(
                    "UPDATE " +
                            YMKDatabase.getMutableTableName(database, tableName) +
                            " SET isDeleted=?" +
                            " WHERE " +
                            ("guid" + DBUtility.getInClause(ids)),
                    new Object[]{deletedOrNot ? 1 : 0});
            return true;
        } catch (Throwable tr) {
            Log.d(TAG, "[setDeleted] failed. isDeleted=" + deletedOrNot + ", guids=" + ids, tr);
        }
        return false;
    }

    @Override
    public final Object makeItem(
            Cursor c) {
        // Column names here must match the keys written in toContentValues.
        final String guid = getString(c, "guid");
        final String payload = getString(c, "payload");
        final String usageType = getString(c, "usageType");
        final String expiredDate = getString(c, "expiredDate");
        final String rootFolder = getString(c, "rootFolder");
        final int version = getInt(c, "version");
        final String data = getString(c, "data");
        // Any non-zero value counts as deleted.
        final boolean isDeleted = getInt(c, "isDeleted") != 0;
        return new BackgroundInfo.Builder()
                .setGuid(guid)
                .setPayload(payload)
                .setUsageType(BackgroundUsageType.of(usageType))
                .setExpiredDate(expiredDate)
                .setRootFolder(rootFolder)
                .setVersion(version)
                .setData(data)
                .setDeleted(isDeleted)
                .build();
    }

    @Override
    public final ContentValues toContentValues(Object item) {
        // The cast throws ClassCastException if item is not a BackgroundInfo.
        final BackgroundInfo o = (BackgroundInfo)item;
        final ContentValues values = new ContentValues();

        final String guid = o.guid;
        values.put("guid", guid);

        final String payload = o.payload;
        values.put("payload", payload);

        // Written from the enum, so the stored usageType is always the value of a
        // BackgroundUsageType.
        final String usageType = o.getUsageType().value;
        values.put("usageType", usageType);

        final String expiredDate = o.expiredDate;
        values.put("expiredDate", expiredDate);

        final String rootFolder = o.rootFolder;
        values.put("rootFolder", rootFolder);

        final int version = o.version;
        values.put("version", version);

        final String data = o.data;
        values.put("data", data);

        // Stored as 1 or 0, matching the isDeleted=0 filters used by the queries.
        final int isDeleted = o.isDeleted ? 1 : 0;
        values.put("isDeleted", isDeleted);
        return values;
    }
}
