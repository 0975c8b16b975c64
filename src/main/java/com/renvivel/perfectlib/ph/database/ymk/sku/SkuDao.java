/*
 * Provides static read and write access to the Sku table. The private helpers run a query, walk
 * the cursor, close it in finally, and log and rethrow any error. The public queries build
 * selections that by default add isDeleted=0, so soft-deleted rows are hidden unless the caller
 * asks for them. Writes take values from Sku.toContentValues. Deletion is either soft, setting
 * isDeleted to 1 so getDeletedSkus can find the rows later, or a hard row delete. Most methods
 * assert that they run on a worker thread, but the id, pair and containsAll queries do not.
 */
package com.renvivel.perfectlib.ph.database.ymk.sku;

import com.renvivel.common.utility.IOUtils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import com.renvivel.common.concurrent.ThreadAssertions;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.Contract;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class SkuDao {

    private static final String TAG = "SkuDao";

    /**
     * Errors are logged and rethrown. The cursor is passed to IOUtils.closeQuietly in finally on every path,
     * even when query itself threw and c is still null.
     */
    private static List<Sku> querySkus(SQLiteDatabase db,
                                       String selection,
                                       String[] selectionArgs,
                                       String limit) {
        // Fails fast if called on a thread that ThreadAssertions does not accept as a worker
        // thread.
        ThreadAssertions.assertWorkerThread();
        Cursor c = null;
        final List<Sku> skus;
        try {
            c = db.query("Sku", Contract.Sku.ALL_COLUMNS, selection, selectionArgs, null, null, null, limit);
            skus = readSkus(c);
        } catch (Throwable t) {
            Log.d(TAG, "[get] error", t);
            throw t;
        } finally {
            IOUtils.closeQuietly(c);
        }
        return skus;
    }

    /**
     * The do-while reads the current row before its first moveToNext, so a cursor that
     * DBUtility.isValid accepts is expected to already sit on its first row. The method returns an
     * immutable list, or an empty list when the cursor is not valid.
     */
    private static List<Sku> readSkus(Cursor cursor) {
        if (DBUtility.isValid(cursor)) {
            final ImmutableList.Builder<Sku> ims = ImmutableList.builder();
            do {
                ims.add(Sku.builder()
                        .setSkuId(cursor.getLong(cursor.getColumnIndex("skuId")))
                        .setSkuGuid(cursor.getString(cursor.getColumnIndex("skuGuid")))
                        .setName(cursor.getString(cursor.getColumnIndex("name")))
                        .setLongName(cursor.getString(cursor.getColumnIndex("longName")))
                        .setIsDefault(cursor.getInt(cursor.getColumnIndex("isDefault")))
                        .setVendor(cursor.getString(cursor.getColumnIndex("vendor")))
                        .setStartDate(cursor.getLong(cursor.getColumnIndex("startDate")))
                        .setEndDate(cursor.getLong(cursor.getColumnIndex("endDate")))
                        .setType(cursor.getString(cursor.getColumnIndex("featureType")))
                        .setSubType(cursor.getString(cursor.getColumnIndex("featureSubtype")))
                        .setLastModified(cursor.getLong(cursor.getColumnIndex("lastModified")))
                        .setInfo(cursor.getString(cursor.getColumnIndex("info")))
                        .setCustomerId(cursor.getLong(cursor.getColumnIndex("customerId")))
                        .setIsDeleted(cursor.getInt(cursor.getColumnIndex("isDeleted")))
                        .setExtraInfo(cursor.getString(cursor.getColumnIndex("extraInfo")))
                        .setHidden(cursor.getString(cursor.getColumnIndex("hidden")))
                        .build()
                );
            } while (cursor.moveToNext());

            return ims.build();
        }
        return Collections.emptyList();
    }

    /**
     * Runs a DISTINCT query on skuGuid, so each GUID appears once. Unlike readSkus, it returns a
     * mutable ArrayList, which is empty when no rows match.
     */
    private static List<String> queryIds(SQLiteDatabase db, String where, String[] whereArgs) {

        ArrayList<String> ids;
        Cursor c = null;
        try {
            ids = new ArrayList<>();
            c = db.query(true, "Sku", new String[]{"skuGuid"}, where, whereArgs, null, null, null, null);
            if (!DBUtility.isValid(c)) {
                return ids;
            }
            do {
                ids.add(c.getString(c.getColumnIndex("skuGuid")));
            } while (c.moveToNext());
        } catch (Throwable t) {
            Log.d(TAG, "[getIds]", t);
            throw t;
        } finally {
            IOUtils.closeQuietly(c);
        }
        return ids;
    }

    /**
     * Runs a DISTINCT query on the (skuGuid, lastModified) pair. If one GUID appears with two
     * different lastModified values, the row read later overwrites the earlier one in the HashMap
     * before the map is copied into an ImmutableMap.
     */
    private static Map<String, Long> queryIdAndModifiedDatePairs(SQLiteDatabase db,
                                                                 String selection,
                                                                 String[] selectionArgs) {
        Cursor c = null;

        try {
            c = db.query(true, "Sku",
                    new String[]{"skuGuid", "lastModified"},
                    selection, selectionArgs, null, null, null, null);

            if (!DBUtility.isValid(c)) {
                return Collections.emptyMap();
            }

            final Map<String, Long> b = new HashMap<>();
            do {
                b.put(c.getString(c.getColumnIndex("skuGuid")), c.getLong(c.getColumnIndex("lastModified")));
            } while (c.moveToNext());
            return ImmutableMap.copyOf(b);
        } catch (Throwable t) {
            Log.d(TAG, "[getIdAndModifiedDatePairs]", t);
            throw t;
        } finally {
            IOUtils.closeQuietly(c);
        }
    }

    //region----- Query -----

    public static Optional<Sku> get(SQLiteDatabase db, String skuGuid) {
        return getBySkuGuid(db, skuGuid, false);
    }

    /**
     * With includeIsDeleted false, the query binds "0" for isDeleted. The limit "1" means only the
     * first matching row is returned even if several rows share the GUID.
     */
    public static Optional<Sku> getBySkuGuid(SQLiteDatabase db, String skuGuid, boolean includeIsDeleted) {
        ThreadAssertions.assertWorkerThread();
        final String whereArgs[];
        final String where;
        if (includeIsDeleted) {
            where = "skuGuid=?";
            whereArgs = new String[]{skuGuid};
        } else {
            where = "skuGuid=? AND isDeleted=?";
            whereArgs = new String[]{skuGuid, "0"};
        }

        final List<Sku> skus = querySkus(db, where, whereArgs, "1");
        return CollectionUtils.isNullOrEmpty(skus) ? Optional.absent() : Optional.of(skus.get(0));
    }

    public static List<Sku> getByGuids(SQLiteDatabase db, List<String> skuGuids, boolean includeIsDeleted) {
        ThreadAssertions.assertWorkerThread();

        Cursor c = null;
        final List<Sku> skus;
        try {
            final String sql;
            // The GUID list is inlined into the SQL text by DBUtility.joinIdsWithQuote rather than
            // bound as arguments. The table name comes from YMKDatabase.getMutableTableName,
            // whereas the querySkus-based methods use the literal "Sku".
            sql = "SELECT * FROM " + YMKDatabase.getMutableTableName(db, "Sku") +
                    " WHERE skuGuid IN (" + DBUtility.joinIdsWithQuote(skuGuids) + ")";

            // When deleted rows are excluded, " AND isDeleted=0" is appended. For example, GUIDs a
            // and b give "... WHERE skuGuid IN (<joined ids>) AND isDeleted=0".
            final String safeSql = includeIsDeleted ? sql : sql + " AND isDeleted=0";
            c = db.rawQuery(DBUtility.getSqlCommand(safeSql), null);
            skus = readSkus(c);
        } catch (Throwable t) {
            Log.d(TAG, "[get] error", t);
            throw t;
        } finally {
            IOUtils.closeQuietly(c);
        }
        return skus;
    }


    public static List<Sku> getByType(SQLiteDatabase db, String type, boolean includeIsDeleted, ItemSubType itemSubType) {
        ThreadAssertions.assertWorkerThread();
        // A null subtype throws NullPointerException here; ItemSubType.NONE means the query
        // filters by feature type only.
        Objects.requireNonNull(itemSubType, "itemSubTypes can not be null");

        if (itemSubType == ItemSubType.NONE) {
            ThreadAssertions.assertWorkerThread();
            if (includeIsDeleted) {
                return querySkus(db, "featureType=?", new String[]{type}, null);
            } else {
                return querySkus(db, "featureType=? AND isDeleted=?", new String[]{type, "0"}, null);
            }
        }

        final String[] queryKeys = itemSubType.getQueryKeys().toArray(new String[0]);

        ThreadAssertions.assertWorkerThread();
        final String where;
        if (includeIsDeleted) {
            ThreadAssertions.assertWorkerThread();
            where = "featureType=? AND featureSubtype" + DBUtility.getInClause(queryKeys);
            return querySkus(db, where, new String[]{type}, null);
        } else {
            where = "featureType=? AND isDeleted=? AND featureSubtype" + DBUtility.getInClause(queryKeys);
            return querySkus(db, where, new String[]{type, "0"}, null);
        }

    }

    public static List<Sku> getDeletedSkus(SQLiteDatabase db) {
        ThreadAssertions.assertWorkerThread();
        return querySkus(db, "isDeleted=?", new String[]{"1"}, null);
    }

    public static List<String> getIdsByType(SQLiteDatabase db, String type, boolean includeDeleted) {
        if (includeDeleted) {
            return queryIds(db, "featureType=?", new String[]{type});
        } else {
            return queryIds(db, "featureType=? AND isDeleted=?", new String[]{type, "0"});
        }
    }

    public static Map<String, Long> getIdAndModifiedDatePairsByType(SQLiteDatabase db, String type, boolean includeDeleted) {
        return queryIdAndModifiedDatePairs(db, "featureType=? AND isDeleted=?", new String[]{type, "0"});
    }

    public static boolean containsAll(SQLiteDatabase db, Collection<String> collection) {
        Log.d(TAG, "[containsAll] collection size=" + collection.size());
        // Copying into a HashSet makes duplicate GUIDs count once. For example, ["a","a","b"]
        // becomes a set of size 2, which matches when the two live rows a and b exist.
        return containsAllIds(db, new HashSet<>(collection));
    }

    private static boolean containsAllIds(SQLiteDatabase db, Set<String> skuGuidSet) {
        final ImmutableList<String> ids = ImmutableList.copyOf(skuGuidSet);
        Cursor c = null;
        boolean result = false;
        try {
            // Counts only rows that are not soft-deleted, so a GUID whose row is marked deleted
            // makes the result false.
            final String sql = "SELECT COUNT(*) FROM Sku WHERE skuGuid" + DBUtility.getInClause(ids) + " AND isDeleted=0";
            final String sqlCommand = DBUtility.getSqlCommand(sql);
            c = db.rawQuery(sqlCommand, null);
            if (DBUtility.isValid(c)) {
                c.moveToFirst();
                final int count = c.getInt(0);
                Log.d(TAG, "containsAll::ids.size()=" + skuGuidSet.size() + ", count=" + count);
                // The result is true only when the count of live matching rows equals the number
                // of distinct GUIDs. It stays false if the cursor is not valid.
                result = skuGuidSet.size() == count;
            }
        } catch (Throwable t) {
            Log.d(TAG, "containsAll failed", t);
            throw t;
        } finally {
            IOUtils.closeQuietly(c);
        }
        return result;
    }

    //----- Query -----

    //region----- Update -----

    public static Sku insertOrReplace(SQLiteDatabase db, Sku sku) {
        ThreadAssertions.assertWorkerThread();
        final ContentValues values = sku.toContentValues();
        final long id;
        try {
            // A replace returns -1 on failure, and the method then returns null. On success it
            // returns the Sku object that was passed in; the row is not read back, so any rowid
            // the database assigns is not reflected in it.
            id = db.replace(YMKDatabase.getMutableTableName(db, "Sku"), null, values);
            if (id < 0) {
                Log.w(TAG, "[insertOrReplace] failed. id: " + id);
                return null;
            }
        } catch (Throwable t) {
            Log.d(TAG, "[insertOrReplace] error", t);
            throw t;
        }

        return sku;
    }

    public static void markAsDeleted(SQLiteDatabase db, List<String> skuGuids) {
        ThreadAssertions.assertWorkerThread();
        try {
            // Soft delete: the rows stay in the table, default queries stop returning them, and
            // getDeletedSkus finds them.
            db.execSQL(DBUtility.getSqlCommand("UPDATE " + YMKDatabase.getMutableTableName(db, "Sku") + " SET isDeleted = 1" +
                    " WHERE skuGuid IN (" + DBUtility.joinIdsWithQuote(skuGuids) + ")"));
        } catch (Throwable t) {
            Log.d(TAG, "[markAsDeleted] failed", t);
            throw t;
        }
    }

    public static boolean deleteAll(SQLiteDatabase db) {
        ThreadAssertions.assertWorkerThread();
        // The number of deleted rows is ignored, so this always returns true unless delete throws.
        db.delete(YMKDatabase.getMutableTableName(db, "Sku"), null, null);
        return true;
    }

    public static boolean deleteBySkuGuid(SQLiteDatabase db, String skuGuid) {
        ThreadAssertions.assertWorkerThread();
        final String[] whereArgs = {skuGuid};
        final int rowsAffected = db.delete(YMKDatabase.getMutableTableName(db, "Sku"), "skuGuid = ?", whereArgs);
        // Returns false both when no row matched and when more than one row was removed; in the
        // second case those rows are still deleted.
        if (rowsAffected != 1) {
            Log.w(TAG, "[delete] delete id: " + skuGuid + ", rowsAffected != 1" + ", rowsAffected: " + rowsAffected);
            return false;
        }
        return true;
    }

    //----- Update -----

    private SkuDao() {

    }
}
