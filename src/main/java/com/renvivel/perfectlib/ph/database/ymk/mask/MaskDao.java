/*
 * Reads, inserts and deletes the masks stored for each pattern. insert turns each of the six path
 * lists into a JSON string with TemplatePaths.toJsonString, and fromCursor parses them back with
 * jsonStringToStringList, so the two must cover the same columns. A mask's id is stored as
 * PatternGUID, which is why delete and deleteByPatternIds do the same thing. Deleting builds one
 * IN clause with one placeholder per id.
 */
package com.renvivel.perfectlib.ph.database.ymk.mask;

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
import com.renvivel.perfectlib.ph.template.MaskInfo;
import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the MaskInfo table: the masks of each pattern, stored under the pattern's GUID.
 * Path lists are stored as JSON arrays. Reads go to the table or its union view; writes go to the
 * live table.
 */
public final class MaskDao {

    private static final String TAG = "MaskDao";
    private static final String TABLE = "MaskInfo";

    private MaskDao() {
    }

    /** The masks of the pattern, in insertion order. */
    public static List<MaskInfo> getByPatternId(SQLiteDatabase db, String patternId) {
        Cursor cursor = null;
        try {
            // Sorting by _id returns masks in insertion order. With no match the result is an
            // empty list. A query failure is not logged here; it only propagates after the cursor
            // is closed.
            cursor = db.query(TABLE, Contract.MaskInfo.getAllColumns(), "PatternGUID=?", new String[]{patternId}, null, null, "_id");
            if (!DBUtility.isValid(cursor)) {
                return Collections.emptyList();
            }
            final ImmutableList.Builder<MaskInfo> builder = ImmutableList.builder();
            do {
                builder.add(fromCursor(cursor));
            } while (cursor.moveToNext());
            return builder.build();
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }

    /**
     * Returns the new row id, or -1 when the insert fails; the failure is only logged, not thrown,
     * so callers must check the sign.
     */
    public static long insert(SQLiteDatabase db, MaskInfo info) {
        final ContentValues values = new ContentValues();
        // The mask's id goes into PatternGUID, the column that getByPatternId and the deletes
        // match on.
        values.put("PatternGUID", info.getId());
        values.put("Positions", info.getPositions());
        values.put("Image1Paths", TemplatePaths.toJsonString(info.getImage1Paths()));
        values.put("Image2Paths", TemplatePaths.toJsonString(info.getImage2Paths()));
        values.put("CacheFilePaths", TemplatePaths.toJsonString(info.getCacheFilePaths()));
        values.put("TexturePaths", TemplatePaths.toJsonString(info.getTexturePaths()));
        values.put("ObbPaths", TemplatePaths.toJsonString(info.getObbPaths()));
        values.put("OccluderPaths", TemplatePaths.toJsonString(info.getOccluderPaths()));
        values.put("ColorSetGUID", info.getColorSetGuid());
        values.put("MaskMode", info.getMaskMode());
        values.put("HairWarpingStrength", info.getHairWarpingStrength());
        values.put("Extra", info.getExtra());
        final long id = db.insert(YMKDatabase.getMutableTableName(db, TABLE), null, values);
        if (id < 0) {
            Log.log(5, TAG, "[insert] failed. patternGuid=" + info.getId());
        }
        return id;
    }

    /** Deletes every mask of these patterns. */
    public static int deleteByPatternIds(SQLiteDatabase db, Collection<String> patternIds) {
        // An empty collection returns 0 without touching the database.
        if (patternIds.isEmpty()) {
            return 0;
        }
        // For three ids the selection is PatternGUID IN (?,?,?), with the ids bound in the
        // collection's iteration order; the result is the number of rows removed.
        return db.delete(YMKDatabase.getMutableTableName(db, TABLE),
                "PatternGUID IN (" + TextUtils.join(",", Collections.nCopies(patternIds.size(), "?")) + ")",
                patternIds.toArray(new String[0]));
    }

    /** A mask's id is its pattern's GUID, so this too deletes every mask of these patterns. */
    public static int delete(SQLiteDatabase db, Collection<String> ids) {
        return deleteByPatternIds(db, ids);
    }

    private static MaskInfo fromCursor(Cursor cursor) {
        // Arguments follow MaskInfo's constructor order, which differs from the order in which
        // insert writes the columns, so a new column has to be added in both places. Each column
        // is looked up by name, so its position in the table doesn't matter.
        return new MaskInfo(
                cursor.getString(cursor.getColumnIndex("PatternGUID")),
                cursor.getString(cursor.getColumnIndex("Positions")),
                TemplatePaths.jsonStringToStringList(cursor.getString(cursor.getColumnIndex("Image1Paths"))),
                cursor.getString(cursor.getColumnIndex("Extra")),
                TemplatePaths.jsonStringToStringList(cursor.getString(cursor.getColumnIndex("Image2Paths"))),
                cursor.getString(cursor.getColumnIndex("ColorSetGUID")),
                TemplatePaths.jsonStringToStringList(cursor.getString(cursor.getColumnIndex("ObbPaths"))),
                TemplatePaths.jsonStringToStringList(cursor.getString(cursor.getColumnIndex("OccluderPaths"))),
                cursor.getInt(cursor.getColumnIndex("HairWarpingStrength")),
                TemplatePaths.jsonStringToStringList(cursor.getString(cursor.getColumnIndex("CacheFilePaths"))),
                TemplatePaths.jsonStringToStringList(cursor.getString(cursor.getColumnIndex("TexturePaths"))),
                cursor.getString(cursor.getColumnIndex("MaskMode")));
    }
}
