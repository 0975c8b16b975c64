/*
 * Maps GenericTagGuid objects to and from rows of the "GenericTagGuid" table through the shared
 * instance, which gives BaseDao the table name and the contract's columns. makeItem reads the five
 * columns into locals and builds the value, and toContentValues writes the same five names back. A
 * row therefore survives a round trip unchanged, except that a nonzero Is3d is rewritten as 1.
 * getByTypeAndId matches rows on all four key columns, and deleteByTypes clears several types in
 * one transaction.
 */
package com.renvivel.perfectlib.ph.database.ymk.generictag;

import com.renvivel.common.utility.IOUtils;

import static java.util.Objects.requireNonNull;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.database.Contract;
import com.renvivel.perfectlib.hc.database.ymk.BaseDao;

import java.util.List;

public final class GenericTagGuidDao extends BaseDao {

    private static final String TAG = "GenericTagGuidDao";
    public static final GenericTagGuidDao instance = new GenericTagGuidDao();

    private GenericTagGuidDao() {
        super(TAG, "GenericTagGuid", Contract.GenericTagGuid.ALL_COLUMNS);
    }

    @NonNull
    @Override
    public final Object makeItem(@NonNull Cursor cursor) {
        final String type = getString(cursor, "Type");
        final String subType = getString(cursor, "SubType");
        final long tagId = getLong(cursor, "TagId");
        // Any nonzero integer counts as 3D, while toContentValues writes only 1 or 0.
        final boolean is3d = getInt(cursor, "Is3d") != 0;
        final String guid = getString(cursor, "Guid");
        return GenericTagGuid.newBuilder()
          .setType(type)
          .setSubType(subType)
          .setTagId(tagId)
          .setIs3d(is3d)
          .setGuid(guid)
          .build();
    }

    @NonNull
    @Override
    public final ContentValues toContentValues(@NonNull Object o) {
        GenericTagGuid obj = (GenericTagGuid) o;
        ContentValues cv = new ContentValues();
        cv.put("Type", obj.getType());
        cv.put("SubType", obj.getSubType());
        cv.put("TagId", obj.getTagId());
        cv.put("Is3d", obj.is3d() ? 1 : 0);
        cv.put("Guid", obj.getGuid());
        return cv;
    }

    @NonNull
    public final List<GenericTagGuid> getByTypeAndId(@NonNull SQLiteDatabase db, @NonNull String type,
                                                     @NonNull String subType, @NonNull String tagId, boolean is3d) {
        requireNonNull(db);
        requireNonNull(type);
        requireNonNull(subType);
        requireNonNull(tagId);
        Cursor cursor = null;
        try {
            // The four columns and four values line up by index. tagId is passed as text, and is3d
            // becomes "1" or "0", the same encoding toContentValues stores, so a guid saved with
            // is3d true is found by a query with true.
            cursor = getQueryCursor(
              db,
              allColumns,
              new String[]{"Type",
                "SubType",
                "TagId",
                "Is3d"},
              new String[]{type, subType, tagId, is3d ? "1" : "0"}
                                   );
            return makeItems(cursor);
        } catch (Throwable thr) {
            Log.d(TAG, "[getByTypeAndId] failed", thr);
            throw thr;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }

    public final void deleteByTypes(@NonNull SQLiteDatabase db, @NonNull List<String> typeList) {
        requireNonNull(db);
        requireNonNull(typeList);
        // The transaction is marked successful only once every delete has returned. An exception
        // for any type leaves it unmarked, so endTransaction rolls back the deletes for all types
        // in the list.
        db.beginTransaction();
        try {
            for (final String type : typeList) {
                deleteByTextColumn(db, "Type", type);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
