/*
 * Reads and writes SkuSet rows through a SQLiteDatabase supplied by the caller. The write methods
 * resolve the table with YMKDatabase.getMutableTableName and use SkuSet.toContentValues, while the
 * queries name the "SkuSet" table directly and rebuild objects with SkuSet.SkuSetBuilder. findById
 * and getByIds share querySkuSets, which maps every column back; getSkuSetIdsByType and
 * getSkuSetIdToUpdateInfoMap read only the columns they need. Every method that opens a cursor
 * closes it in a finally block, and where a method catches a throwable it logs it and rethrows it.
 */
package com.renvivel.perfectlib.ph.database.ymk.skuset;

import com.renvivel.common.utility.IOUtils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.Contract;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SkuSetDao {
    /**
     * Uses db.replace, so a row that conflicts with an existing one on a unique constraint
     * replaces it instead of failing. Returns the same skuSet object on success and null when
     * replace reports an error.
     */
    public static SkuSet insertOrReplace(SQLiteDatabase db, SkuSet skuSet) {
        final ContentValues contentValues = skuSet.toContentValues();
        try {
            final String tableName = YMKDatabase.getMutableTableName(db, "SkuSet");
            final long id = db.replace(tableName, null, contentValues);
            // replace returns the new row id, or -1 on error, and that -1 is the only negative
            // value expected here.
            if (id < 0) {
                Log.println(5, "SkuSetDao", "db.insert failed. id: " + id);
                return null;
            }
            return skuSet;
        } catch (Throwable e) {
            Log.d("SkuSetDao", "[insertOrReplace]", e);
            throw e;
        }
    }

    /**
     * Returns the SkuSetID of each row whose Type equals the argument, in cursor order. When
     * DBUtility.isValid rejects the cursor it returns an immutable empty list instead.
     */
    public static List<String> getSkuSetIdsByType(final SQLiteDatabase db, final String type) {
        Cursor c = null;
        try {
            final String[] columns = {"SkuSetID"};
            c = db.query("SkuSet", columns, "Type=?", new String[]{type}, null, null, null, null);
            if (!DBUtility.isValid(c)) {
                return Collections.emptyList();
            }
            final List<String> skuSetIds = new ArrayList<>();
            // The body reads the current row before advancing, so it relies on isValid having left
            // the cursor on the first row.
            do {
                final String skuSetId = c.getString(c.getColumnIndex("SkuSetID"));
                skuSetIds.add(skuSetId);
            } while (c.moveToNext());
            return skuSetIds;
        } catch (Throwable e) {
            Log.d("SkuSetDao", "[getSkuSetIdsByType]", e);
            throw e;
        } finally {
            IOUtils.closeQuietly(c);
        }
    }

    /**
     * Succeeds only when exactly one row with this SkuSetID was removed. 0 rows, for an unknown
     * id, or 2 rows both log and return false, although the rows are already gone in the second
     * case.
     */
    public static boolean delete(SQLiteDatabase db, String skuSetId) {
        final String whereClause = "SkuSetID = ?";
        final String[] whereArg = {skuSetId};
        String tableName = YMKDatabase.getMutableTableName(db, "SkuSet");
        final int rowsAffected = db.delete(tableName, whereClause, whereArg);
        if (rowsAffected != 1) {
            Log.println(5, "SkuSetDao", "[delete] delete id: " + skuSetId + ", rowsAffected != 1, rowsAffected: " + rowsAffected);
            return false;
        }
        return true;
    }

    /**
     * Wraps the single id in a list for getByIds and returns the first result in Guava's Optional,
     * or absent when no row matches.
     */
    public static Optional<SkuSet> findById(SQLiteDatabase db, String skuSetId) {
        final List<String> skuSetIds = Collections.singletonList(skuSetId);
        final List<SkuSet> skuSets = getByIds(db, skuSetIds);
        if (CollectionUtils.isNullOrEmpty(skuSets)) {
            return Optional.absent();
        }
        return Optional.of(skuSets.get(0));
    }

    /**
     * Shared full-row reader. Each row becomes a complete SkuSet through the builder, with the
     * Metadata column parsed back from JSON by setMetadataJson.
     */
    private static List<SkuSet> querySkuSets(final SQLiteDatabase db, final String selection, final String[] selectionArgs, final String orderBy) {
        Cursor c = null;
        try {
            final String[] columns = Contract.SkuSet.getAllColumns();
            c = db.query("SkuSet", columns, selection, null, null, null, null, null);
            if (!DBUtility.isValid(c)) {
                return Collections.emptyList();
            }
            final List<SkuSet> skuSets = new ArrayList<>();
            do {
                final int skuSetIdColumnIndex = c.getColumnIndex("SkuSetID");
                final int typeColumnIndex = c.getColumnIndex("Type");
                final int vendorColumnIndex = c.getColumnIndex("Vendor");
                final int customerIdColumnIndex = c.getColumnIndex("CustomerId");
                final int lastModifiedColumnIndex = c.getColumnIndex("LastModified");
                final int makeupVersionColumnIndex = c.getColumnIndex("MakeupVersion");
                final int metadataColumnIndex = c.getColumnIndex("Metadata");
                final int is_deletedColumnIndex = c.getColumnIndex("IsDeleted");

                final String skuSetId = c.getString(skuSetIdColumnIndex);
                final String type = c.getString(typeColumnIndex);
                final String vendor = c.getString(vendorColumnIndex);
                final String customerId = c.getString(customerIdColumnIndex);
                final long lastModified = c.getLong(lastModifiedColumnIndex);
                final String makeupVersion = c.getString(makeupVersionColumnIndex);
                final String metadata = c.getString(metadataColumnIndex);
                // IsDeleted is written as 1 or 0, so the test above 0 maps 1 to true and 0 to
                // false.
                final boolean isDeleted = c.getInt(is_deletedColumnIndex) > 0;

                final SkuSet skuSet = new SkuSet.SkuSetBuilder(skuSetId)
                        .setType(type)
                        .setVendor(vendor)
                        .setCustomerId(customerId)
                        .setLastModified(lastModified)
                        .setMakeupVersion(makeupVersion)
                        .setMetadataJson(metadata)
                        .setDeleted(isDeleted)
                        .build();

                skuSets.add(skuSet);
            } while (c.moveToNext());
            return skuSets;
        } catch (Throwable e) {
            Log.d("SkuSetDao", "[getSkuSets]", e);
            throw e;
        } finally {
            IOUtils.closeQuietly(c);
        }
    }

    /**
     * The ids are joined by DBUtility.joinIdsWithQuote into the IN clause text itself, so no
     * selection arguments accompany the query. Results come back in cursor order, not in the order
     * of skuSetIds, and an id without a row is simply missing from the list.
     */
    public static List<SkuSet> getByIds(final SQLiteDatabase db, final List<String> skuSetIds) {
        final String arg = DBUtility.joinIdsWithQuote(skuSetIds);
        final String where = "SkuSetID IN (" + arg + ")";
        return querySkuSets(db, where, null, null);
    }

    /**
     * Keys a map by SkuSetID from only three columns. Each value is a partial SkuSet whose type,
     * vendor, customerId, makeupVersion and metadata are null. Callers can compare modification
     * times and deletion flags, but nothing else on these objects is filled. If an id appeared on
     * two rows, the later row would win through put. An immutable empty map is returned when
     * isValid rejects the cursor.
     */
    public static Map<String, SkuSet> getSkuSetIdToUpdateInfoMap(final SQLiteDatabase db) {
        Cursor c = null;
        try {
            final String[] columns = {"SkuSetID", "LastModified", "IsDeleted"};
            c = db.query("SkuSet", columns, null, null, null, null, null, null);
            if (!DBUtility.isValid(c)) {
                return Collections.emptyMap();
            }

            final Map<String, SkuSet> map = new HashMap<>();
            do {
                final String skuSetId = c.getString(c.getColumnIndex("SkuSetID"));
                final long lastModified = c.getLong(c.getColumnIndex("LastModified"));
                final boolean isDeleted = c.getInt(c.getColumnIndex("IsDeleted")) > 0;
                final SkuSet skuSet = new SkuSet.SkuSetBuilder(skuSetId)
                        .setLastModified(lastModified)
                        .setDeleted(isDeleted)
                        .build();
                map.put(skuSetId, skuSet);
            } while (c.moveToNext());
            return map;
        } catch (Throwable e) {
            Log.d("SkuSetDao", "[getSkuSetIdToSkuSetUpdateInfoMap]", e);
            throw e;
        } finally {
            IOUtils.closeQuietly(c);
        }
    }
}
