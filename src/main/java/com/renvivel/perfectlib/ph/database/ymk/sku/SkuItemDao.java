/*
 * Reads and writes SkuItem rows in a SQLiteDatabase that the caller passes in. insertOrReplace
 * stores an item's ContentValues through SQLiteDatabase.replace, which overwrites a row that
 * conflicts on a unique key. The readers build a query, hand the cursor to fromCursor, which turns
 * each row into a SkuItem through SkuItem.builder(), and close the cursor in a finally block. Each
 * method calls ThreadAssertions.assertWorkerThread first, and database errors are logged and
 * rethrown rather than swallowed.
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
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

public final class SkuItemDao
{
    /**
     * Returns the same SkuItem on success. A negative row id from replace means the write failed;
     * that is logged and reported as null rather than as an exception. Exceptions thrown by the
     * database are logged and rethrown.
     */
    public static SkuItem insertOrReplace(SQLiteDatabase db,
                                          SkuItem skuItem)
    {
        ThreadAssertions.assertWorkerThread();
        final ContentValues values = skuItem.toContentValues();
        try
        {
            final long id = db.replace(YMKDatabase.getMutableTableName(db, "SkuItem"), null, values);
            if (id < 0)
            {
                Log.log(5, TAG, "[insertOrReplace] failed. id: " + id);
                return null;
            }
            return skuItem;
        } catch (Throwable e)
        {
            Log.d(TAG, "[insertOrReplace] error", e);
            throw e;
        }
    }

    /**
     * Every reader funnels its cursor through here. Each named column must be in the cursor,
     * because it is looked up by name on every row.
     */
    private static List<SkuItem> fromCursor(Cursor cursor)
    {
        // The do-while below reads the row the cursor is on before it calls moveToNext. So a
        // cursor that passes isValid must already be on its first row, and any other cursor gives
        // an empty list.
        if (!DBUtility.isValid(cursor)) return Collections.emptyList();

        // The result is an ImmutableList, so callers cannot change the returned items.
        final ImmutableList.Builder<SkuItem> result = ImmutableList.builder();
        do
        {
            final SkuItem skuItem = SkuItem.builder()
                    .setItemGuid(cursor.getString(cursor.getColumnIndex("itemGuid")))
                    .setSkuGuid(cursor.getString(cursor.getColumnIndex("skuGuid")))
                    .setHot(cursor.getInt(cursor.getColumnIndex("isHot")))
                    .setFreeSampleUrl(cursor.getString(cursor.getColumnIndex("freeSampleUrl")))
                    .setShoppingUrl(cursor.getString(cursor.getColumnIndex("shoppingUrl")))
                    .setMoreInfoUrl(cursor.getString(cursor.getColumnIndex("moreInfoUrl")))
                    .setItemDescription(cursor.getString(cursor.getColumnIndex("itemDescription")))
                    .setCustomerInfo(cursor.getString(cursor.getColumnIndex("customerInfo")))
                    .setItemThumbnailPath(cursor.getString(cursor.getColumnIndex("itemThumbnailPath")))
                    .setItemThumbnailIndexedPath(cursor.getString(cursor.getColumnIndex("itemThumbnailIndexedPath")))
                    .setItemPaletteThumbnail(cursor.getString(cursor.getColumnIndex("itemPaletteThumbnail")))
                    .setDisplayColorList(cursor.getString(cursor.getColumnIndex("displayColorList")))
                    .setColorNumber(cursor.getString(cursor.getColumnIndex("colorNumber")))
                    .setItemName(cursor.getString(cursor.getColumnIndex("itemName")))
                    .setItemLongName(cursor.getString(cursor.getColumnIndex("itemLongName")))
                    .setIsIntensitySliderHidden(cursor.getString(cursor.getColumnIndex("isIntensitySliderHidden")))
                    .setIsRadiusSliderHidden(cursor.getString(cursor.getColumnIndex("isRadiusSliderHidden")))
                    .setIsHiddenIntensitySliderHidden(cursor.getString(cursor.getColumnIndex("isHiddenIntensitySliderHidden")))
                    .setIsShineIntensitySliderHidden(cursor.getString(cursor.getColumnIndex("isShineIntensitySliderHidden")))
                    .setExtraData(cursor.getString(cursor.getColumnIndex("extraData")))
                    .build();
            result.add(skuItem);
        } while (cursor.moveToNext());

        return result.build();
    }

    /**
     * Builds an IN clause from skuGuids in the WHERE text, so no selection arguments are passed.
     * Unlike getItemsBySkuGuid, it does not filter on isDeleted, so GUIDs of rows marked deleted
     * are included, ordered by _id.
     */
    @SuppressWarnings("unchecked")
    public static List<String> getItemGuidsBySkuGuids(SQLiteDatabase db,
                                                      Iterable<String> skuGuids)
    {
        ThreadAssertions.assertWorkerThread();
        final List<SkuItem> skuItems = queryItems(db,
                Contract.SkuItem.ALL_COLUMNS,
                "skuGuid" + DBUtility.getInClause(skuGuids),
                null,
                "_id ASC",
                null);
        // fromIterable over an in-memory list emits synchronously, so blockingGet returns at once
        // with the GUIDs in query order; an empty query gives an empty list.
        return (List<String>) io.reactivex.Observable.fromIterable(skuItems).map(SkuItemConverter.getInstance()).toList().blockingGet();
    }

    /**
     * Uses bound arguments for both the GUID and the isDeleted flag, so only rows whose isDeleted
     * is 0 come back, ordered by _id ascending.
     */
    public static List<SkuItem> getItemsBySkuGuid(SQLiteDatabase db,
                                                  String skuGuid)
    {
        ThreadAssertions.assertWorkerThread();
        final List<SkuItem> skuItems = queryItems(db,
                Contract.SkuItem.ALL_COLUMNS,
                "skuGuid=? AND isDeleted=?",
                new String[]{skuGuid, "0"},
                "_id ASC",
                null);
        return skuItems;
    }

    /**
     * Puts the quoted GUIDs straight into raw SQL rather than binding them, and resolves the table
     * name through YMKDatabase.getMutableTableName. There is no ORDER BY, so the row order is
     * whatever SQLite returns, not the order of itemGuids.
     */
    public static List<SkuItem> getItemsByGuids(SQLiteDatabase db,
                                                List<String> itemGuids)
    {
        ThreadAssertions.assertWorkerThread();
        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery(DBUtility.getSqlCommand("SELECT * FROM "
                    + YMKDatabase.getMutableTableName(db, "SkuItem") + " WHERE itemGuid IN ("
                    + DBUtility.joinIdsWithQuote(itemGuids) + ")"),
                    null);
            return fromCursor(cursor);

        } catch (Throwable e)
        {
            Log.d(TAG, "[get] error", e);
            throw e;

        } finally
        {
            // Runs on success, on exception, and after fromCursor has built its list, so the
            // cursor is always closed before the method exits.
            IOUtils.closeQuietly(cursor);
        }
    }

    /**
     * The shared query path for the parameterized readers; it passes null for GROUP BY and HAVING,
     * and forwards the caller's ordering and limit strings unchanged.
     */
    private static List<SkuItem> queryItems(SQLiteDatabase db,
                                            String[] projection,
                                            String where,
                                            String[] selectionArgs,
                                            String orderBy,
                                            String limit)
    {
        ThreadAssertions.assertWorkerThread();
        Cursor cursor = null;
        try
        {
            cursor = db.query("SkuItem", projection, where, selectionArgs, null, null, orderBy, limit);
            return fromCursor(cursor);

        } catch (Throwable e)
        {
            Log.d(TAG, "[get] error", e);
            throw e;

        } finally
        {
            IOUtils.closeQuietly(cursor);
        }
    }

    /**
     * The limit "1" returns at most one row, even if several rows share the GUID. isDeleted is not
     * checked, and an empty result becomes Optional.absent() rather than null.
     */
    public static Optional<SkuItem> getItemByGuid(SQLiteDatabase db,
                                                  String itemGuid)
    {
        ThreadAssertions.assertWorkerThread();
        final List<SkuItem> skuItems = queryItems(db,
                Contract.SkuItem.ALL_COLUMNS,
                "itemGuid=?",
                new String[]{itemGuid},
                null,
                "1");
        return CollectionUtils.isNullOrEmpty(skuItems) ? Optional.<SkuItem>absent() : Optional.of(skuItems.get(0));
    }

    private final static String TAG = "SkuItemDao";

}
