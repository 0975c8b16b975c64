/*
 * Looks up and updates look items and the element ids each one references. Both lookups go through
 * one private query, which maps each row to a PatternReferences and parses the ReferencedIds JSON
 * text into a list of strings. update writes the row back from the item's own content values.
 */
package com.renvivel.perfectlib.ph.database.ymk.makeupitem;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.utility.IOUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.Contract;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.makeupcam.template.TemplatePaths;
import com.renvivel.perfectlib.ph.template.PatternReferences;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

/**
 * Data access for the ReferenceElementInfo table: each makeup item (a look) with the ids of the
 * elements it references (a JSON list in ReferencedIds), read and written as PatternReferences.
 */
public final class MakeupItemDao {

    private static final String TAG = "MakeupItemDao";
    private static final String TABLE = "ReferenceElementInfo";

    private MakeupItemDao() {
    }

    /** The item of this id, or null. */
    public static PatternReferences get(SQLiteDatabase db, String id) {
        // Only one row is read, even if several share the Id.
        final List<PatternReferences> items = query(db, "Id=?", new String[]{id}, DBUtility.SQL_LIMIT_1);
        return items.isEmpty() ? null : items.get(0);
    }

    /** The items that reference referencedId (matched as a whole list element). */
    public static List<PatternReferences> getByReferencedId(SQLiteDatabase db, String referencedId) {
        // Wraps the id in double quotes so it matches only a whole JSON string element: for
        // referencedId e1 the pattern is %"e1"%, which matches ["e1","e2"] but not ["e10"].
        return query(db, "ReferencedIds LIKE ?", new String[]{"%\"" + referencedId + "\"%"}, null);
    }

    public static boolean update(SQLiteDatabase db, PatternReferences item) {
        // True only when a row with the item's id was changed; a missing row is not inserted.
        return db.update(YMKDatabase.getMutableTableName(db, TABLE), item.toContentValues(), "Id=?",
                new String[]{item.getId()}) > 0;
    }

    private static List<PatternReferences> query(SQLiteDatabase db, String selection, String[] args, String limit) {
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE, Contract.ReferenceElementInfo.getAllColumns(), selection, args, null, null, null, limit);
            if (!DBUtility.isValid(cursor)) {
                return Collections.emptyList();
            }
            final ImmutableList.Builder<PatternReferences> builder = ImmutableList.builder();
            do {
                builder.add(new PatternReferences(cursor.getString(cursor.getColumnIndexOrThrow("Id")),
                        TemplatePaths.jsonStringToStringList(cursor.getString(cursor.getColumnIndexOrThrow("ReferencedIds")))));
            } while (cursor.moveToNext());
            return builder.build();
        } catch (Throwable t) {
            // Any failure is logged with the selection and rethrown, unlike the metadata reads
            // that turn failures into null; the cursor is still closed in finally.
            Log.d(TAG, "[query] " + selection, t);
            throw t;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }
}
