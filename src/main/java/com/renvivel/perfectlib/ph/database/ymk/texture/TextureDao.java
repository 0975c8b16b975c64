/*
 * Reads texture rows through the query helper and writes them back with update, each row becoming
 * a ThumbnailRecord of its guid, its image path list and its extra data. Reads use the table's
 * plain name, while update writes to whatever table YMKDatabase.getMutableTableName returns for
 * it. get takes the first matching row and getByFolderPath takes every row that matches.
 */
package com.renvivel.perfectlib.ph.database.ymk.texture;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.utility.IOUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.Contract;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.makeupcam.template.TemplatePaths;
import com.renvivel.perfectlib.ph.template.ThumbnailRecord;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

/**
 * Data access for the TextureInfo table: each texture's guid and the paths of its images (a JSON
 * list in Thumbnail), read and written as ThumbnailRecord.
 */
public final class TextureDao {

    private static final String TAG = "TextureDao";
    private static final String TABLE = "TextureInfo";

    private TextureDao() {
    }

    /** The texture of this guid, or null. */
    public static ThumbnailRecord get(SQLiteDatabase db, String guid) {
        // No order is given, so if several rows shared a guid, SQLite decides which one the limit
        // keeps.
        final List<ThumbnailRecord> records = query(db, "GUID=?", new String[]{guid}, DBUtility.SQL_LIMIT_1);
        return records.isEmpty() ? null : records.get(0);
    }

    /** The textures with an image under folderPath. */
    public static List<ThumbnailRecord> getByFolderPath(SQLiteDatabase db, String folderPath) {
        // Thumbnail holds the JSON text of the path list, and the % on both sides match folderPath
        // anywhere inside it. For example, "/a/b" matches a row whose paths include
        // "/x/a/b/1.png".
        return query(db, "Thumbnail LIKE ?", new String[]{"%" + folderPath + "%"}, null);
    }

    public static boolean update(SQLiteDatabase db, ThumbnailRecord record) {
        // Returns true when at least one row with the record's guid changed, and false when no row
        // has that guid.
        return db.update(YMKDatabase.getMutableTableName(db, TABLE), record.toContentValues(), "GUID=?",
                new String[]{record.getGuid()}) > 0;
    }

    private static List<ThumbnailRecord> query(SQLiteDatabase db, String selection, String[] args, String limit) {
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE, Contract.TextureInfo.getAllColumns(), selection, args, null, null, null, limit);
            // The loop reads the current row before its first moveToNext, so the cursor must
            // already be on its first row once it passes this check.
            if (!DBUtility.isValid(cursor)) {
                return Collections.emptyList();
            }
            final ImmutableList.Builder<ThumbnailRecord> builder = ImmutableList.builder();
            do {
                builder.add(new ThumbnailRecord(
                        cursor.getString(cursor.getColumnIndexOrThrow("GUID")),
                        TemplatePaths.jsonStringToStringList(cursor.getString(cursor.getColumnIndexOrThrow("Thumbnail"))),
                        cursor.getString(cursor.getColumnIndexOrThrow("ExtraData"))));
            } while (cursor.moveToNext());
            return builder.build();
        } catch (Throwable t) {
            // The failing selection is logged and the same throwable is rethrown, so callers still
            // see the error while finally still closes the cursor.
            Log.d(TAG, "[query] " + selection, t);
            throw t;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }
}
