/*
 * Maps GenericTagGroup objects to and from rows of the "GenericTagGroup" table through the shared
 * instance, which gives BaseDao that table name and the contract's columns. makeItem and
 * toContentValues use the same four column names in opposite directions. getByType passes a Type
 * match to getByTextColumn, and deleteByTypes clears several types in one transaction.
 */
package com.renvivel.perfectlib.ph.database.ymk.generictag;

import static java.util.Objects.requireNonNull;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.renvivel.perfectlib.hc.database.Contract;
import com.renvivel.perfectlib.hc.database.ymk.BaseDao;

import java.util.List;

public final class GenericTagGroupDao extends BaseDao {

    private static final String TAG = "GenericTagGroupDao";
    public static final GenericTagGroupDao instance = new GenericTagGroupDao();

    private GenericTagGroupDao() {
        super(TAG, "GenericTagGroup", Contract.GenericTagGroup.ALL_COLUMNS);
    }

    @NonNull
    @Override
    public final Object makeItem(@NonNull Cursor cursor) {
        return new GenericTagGroup.GenericTagGroupBuilder()
          .setType(getString(cursor, "Type"))
          .setId(getLong(cursor, "Id"))
          .setName(getString(cursor, "Name"))
          .setIsFreeTag(getInt(cursor, "IsFreeTag") != 0)
          .build();
    }

    @NonNull
    @Override
    public final ContentValues toContentValues(@NonNull Object o) {
        GenericTagGroup obj = (GenericTagGroup) o;
        ContentValues cv = new ContentValues();
        cv.put("Type", obj.getType());
        cv.put("Id", obj.getId());
        cv.put("Name", obj.getName());
        cv.put("IsFreeTag", obj.isFreeTag() ? 1 : 0);
        return cv;
    }

    @NonNull
    public final List<GenericTagGroup> getByType(@NonNull SQLiteDatabase db, @NonNull String type) {
        requireNonNull(db);
        requireNonNull(type);
        return getByTextColumn(db, "Type", type);
    }

    public final void deleteByTypes(@NonNull SQLiteDatabase db, @NonNull List<String> typeList) {
        requireNonNull(db);
        requireNonNull(typeList);
        // The transaction is marked successful only after all deletes return. A throw from any of
        // them leaves it unmarked when endTransaction runs, which rolls back the whole batch.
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
