package com.renvivel.perfectlib.ph.database.ymk.tattooMask;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renvivel.common.utility.IOUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.Contract;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.makeupcam.template.TemplatePaths;
import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the TattooMask table: the masks of each tattoo pattern, stored under the
 * pattern's GUID. Path lists are stored as JSON arrays. Reads go to the table or its union view;
 * writes go to the live table.
 */
public final class TattooMaskDao {

    private static final String TAG = "TattooMaskDao";
    private static final String TABLE = "TattooMask";

    private TattooMaskDao() {
    }

    /** The masks of the pattern, in insertion order. */
    public static List<TattooMask> getByPatternId(SQLiteDatabase db, String patternId) {
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE, Contract.TattooMask.getAllColumns(), "PatternGUID=?", new String[]{patternId}, null, null, "_id");
            if (!DBUtility.isValid(cursor)) {
                return Collections.emptyList();
            }
            final ImmutableList.Builder<TattooMask> builder = ImmutableList.builder();
            do {
                builder.add(new TattooMask(
                        cursor.getString(cursor.getColumnIndex("PatternGUID")),
                        cursor.getString(cursor.getColumnIndex("Positions")),
                        TemplatePaths.jsonStringToStringList(cursor.getString(cursor.getColumnIndex("ImagePaths"))),
                        cursor.getString(cursor.getColumnIndex("Extra")),
                        cursor.getString(cursor.getColumnIndex("ColorSetGUID")),
                        cursor.getString(cursor.getColumnIndex("MaskMode")),
                        TemplatePaths.jsonStringToStringList(cursor.getString(cursor.getColumnIndex("CacheFilePaths")))));
            } while (cursor.moveToNext());
            return builder.build();
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }

    public static long insert(SQLiteDatabase db, TattooMask mask) {
        final ContentValues values = new ContentValues();
        values.put("PatternGUID", mask.getId());
        values.put("Positions", mask.getPositions());
        values.put("ImagePaths", TemplatePaths.toJsonString(mask.getImagePaths()));
        values.put("CacheFilePaths", TemplatePaths.toJsonString(mask.getCacheFilePaths()));
        values.put("ColorSetGUID", mask.getColorSetGuid());
        values.put("MaskMode", mask.getMaskMode());
        values.put("Extra", mask.getExtra());
        final long id = db.insert(YMKDatabase.getMutableTableName(db, TABLE), null, values);
        if (id < 0) {
            Log.log(5, TAG, "[insert] failed. patternGuid=" + mask.getId());
        }
        return id;
    }

    /** Deletes every tattoo mask of these patterns. */
    public static int deleteByPatternIds(SQLiteDatabase db, Collection<String> patternIds) {
        if (patternIds.isEmpty()) {
            return 0;
        }
        return db.delete(YMKDatabase.getMutableTableName(db, TABLE),
                "PatternGUID IN (" + TextUtils.join(",", Collections.nCopies(patternIds.size(), "?")) + ")",
                patternIds.toArray(new String[0]));
    }

    /** A tattoo mask's id is its pattern's GUID, so this too deletes every mask of these patterns. */
    public static int delete(SQLiteDatabase db, Collection<String> ids) {
        return deleteByPatternIds(db, ids);
    }
}
