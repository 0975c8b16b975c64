/*
 * Maps GenericTag objects to and from rows of the "GenericTag" table through the shared instance,
 * which gives BaseDao that table name and the contract's column list. makeItem turns the current
 * cursor row into a tag by feeding each column to the builder. toContentValues does the reverse
 * with the same five column names, so the two methods must change together. The other methods
 * query by Type alone or by Type with TagGroupId, and delete several types in one transaction.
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

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class GenericTagDao extends BaseDao {

    private static final String TAG = "GenericTagDao";
    public static final GenericTagDao instance = new GenericTagDao();

    private GenericTagDao() {
        super(TAG, "GenericTag", Contract.GenericTag.ALL_COLUMNS);
    }

    @NonNull
    @Override
    public final Object makeItem(@NonNull Cursor cursor) {
        return new GenericTag.GenericTagBuilder()
          .setType(BaseDao.getString(cursor, "Type"))
          .setId(BaseDao.getLong(cursor, "Id"))
          .setName(BaseDao.getString(cursor, "Name"))
          .setImgUrl(BaseDao.getString(cursor, "ImgURL"))
          .setTagGroupId(BaseDao.getLong(cursor, "TagGroupId"))
          .build();
    }

    @NonNull
    @Override
    public final ContentValues toContentValues(@NonNull Object o) {
        GenericTag obj = (GenericTag) o;
        ContentValues cv = new ContentValues();
        cv.put("Type", obj.getType());
        cv.put("Id", obj.getId());
        cv.put("Name", obj.getName());
        cv.put("ImgURL", obj.getImgUrl());
        cv.put("TagGroupId", obj.getTagGroupId());
        return cv;
    }

    @NonNull
    public final List<GenericTag> getByTypeAndGroupId(@NonNull SQLiteDatabase db,
                                                      @NonNull String type,
                                                      @NonNull String groupId) {
        requireNonNull(db);
        requireNonNull(type);
        requireNonNull(groupId);
        Cursor cursor = null;
        try {
            // The column array and value array line up by index: type goes with "Type", and
            // groupId, passed as text, goes with "TagGroupId".
            cursor = getQueryCursor(
              db,
              allColumns,
              new String[]{"Type", "TagGroupId"},
              new String[]{type, groupId}
                                   );
            return makeItems(cursor);
        } catch (Throwable thr) {
            Log.d(TAG, "[getByTypeAndGroupId] failed", thr);
            throw thr;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }

    @NonNull
    public final Set<Long> getIdsByType(@NonNull SQLiteDatabase db, @NonNull String type) {
        requireNonNull(db);
        requireNonNull(type);
        // Copying into a LinkedHashSet drops repeated ids while keeping first-seen order, so a
        // column list of 5, 3, 5 becomes {5, 3}.
        return new LinkedHashSet<>(
          getLongColumnByTextColumn(
            db,
            "Id",
            "Type",
            type
                                   )
        );
    }

    public final void deleteByTypes(@NonNull SQLiteDatabase db, @NonNull List<String> typeList) {
        requireNonNull(db);
        requireNonNull(typeList);
        // setTransactionSuccessful is reached only after every type's delete returns. If one
        // delete throws, endTransaction in finally closes the transaction unmarked, and the
        // deletes for earlier types are rolled back too. An empty list opens and commits a
        // transaction that changes nothing.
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
