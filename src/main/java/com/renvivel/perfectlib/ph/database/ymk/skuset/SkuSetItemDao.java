/*
 * Inserts, deletes and lists SkuSetItem rows through a SQLiteDatabase supplied by the caller.
 * insert and deleteBySkuSetId resolve the table with YMKDatabase.getMutableTableName.
 * getBySkuSetId goes through querySkuSetItems, which names "SkuSetItem" directly and rebuilds each
 * row with SkuSetItem.SkuSetItemBuilder. The cursor is closed in a finally block, and caught
 * throwables are logged and rethrown.
 */
package com.renvivel.perfectlib.ph.database.ymk.skuset;

import com.renvivel.common.utility.IOUtils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.Contract;
import com.renvivel.perfectlib.hc.database.DBUtility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class SkuSetItemDao {
    /**
     * Plain insert: unlike SkuSetDao.insertOrReplace, a conflicting row makes db.insert return -1
     * instead of replacing anything. Returns the given item on success and null when -1 comes
     * back.
     */
    public static SkuSetItem insert(SQLiteDatabase db, final SkuSetItem skuSetItem) {
        final ContentValues contentValues = skuSetItem.toContentValues();
        try {
            final String tableName = YMKDatabase.getMutableTableName(db, "SkuSetItem");
            final long id = db.insert(tableName, null, contentValues);
            if (id < 0) {
                Log.println(5, "SkuSetItemDao", "db.insert failed. id: " + id);
                return null;
            }
            return skuSetItem;
        } catch (Throwable e) {
            Log.d("SkuSetItemDao", "[insert]", e);
            throw e;
        }
    }

    /**
     * Removes every item of the set. Returns true whenever db.delete completes, so zero matched
     * rows still report true; the count only goes to the log.
     */
    public static boolean deleteBySkuSetId(SQLiteDatabase db, final String skuSetId) {
        final String whereClause = "SkuSetId = ?";
        final String[] whereArg = {skuSetId};
        String tableName = YMKDatabase.getMutableTableName(db, "SkuSetItem");
        final int rowsAffected = db.delete(tableName, whereClause, whereArg);
        Log.println(3, "SkuSetItemDao", "[delete] delete id: " + skuSetId + ", rowsAffected != 1, rowsAffected: " + rowsAffected);
        return true;
    }

    /**
     * Binds skuSetId as a selection argument and returns the items in cursor order, or an
     * immutable empty list when DBUtility.isValid rejects the cursor.
     */
    public static Collection<SkuSetItem> getBySkuSetId(final SQLiteDatabase db, final String skuSetId) {
        final String where = "SkuSetId=?";
        final String[] whereArgs = {skuSetId};
        return querySkuSetItems(db, where, whereArgs, null);
    }

    private static List<SkuSetItem> querySkuSetItems(final SQLiteDatabase db, final String selection, final String[] selectionArgs, final String orderBy) {
        Cursor c = null;
        try {
            final String[] columns = Contract.SkuSetItem.getAllColumns();
            c = db.query("SkuSetItem", columns, selection, selectionArgs, null, null, null, null);
            if (!DBUtility.isValid(c)) {
                return Collections.emptyList();
            }
            final List<SkuSetItem> entries = new ArrayList<>();
            // Reads the current row before advancing, relying on isValid to have placed the cursor
            // on the first row.
            do {
                final int skusetIdIndex = c.getColumnIndex("SkuSetId");
                final int skuGuidIndex = c.getColumnIndex("SkuGuid");
                final int itemGuidIndex = c.getColumnIndex("ItemGuid");
                final int metadataIndex = c.getColumnIndex("Metadata");

                final String skuSetId = c.getString(skusetIdIndex);
                final String skuGuid = c.getString(skuGuidIndex);
                final String itemGuid = c.getString(itemGuidIndex);
                final String metadata = c.getString(metadataIndex);

                // The builder is seeded with the row's own SkuSetId value, not with the caller's
                // argument.
                final SkuSetItem skuSetItem = new SkuSetItem.SkuSetItemBuilder(skuSetId)
                        .setSkuGuid(skuGuid)
                        .setItemGuid(itemGuid)
                        .setMetadata(metadata)
                        .build();

                entries.add(skuSetItem);
            } while (c.moveToNext());
            return entries;
        } catch (Throwable e) {
            Log.d("SkuSetItemDao", "[getSkuSetItems]", e);
            throw e;
        } finally {
            IOUtils.closeQuietly(c);
        }
    }
}
