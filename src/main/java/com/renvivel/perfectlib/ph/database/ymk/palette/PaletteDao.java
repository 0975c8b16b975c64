/*
 * Reads and writes palette rows and the pattern links they own. insert writes a palette and its
 * PatternPaletteInfo rows in one transaction through PatternDao, so either all of them are kept or
 * none are. Lookups by guid all go through queryRow, which maps a PaletteInfo row onto a
 * TemplateRow. The pattern-id helpers collect guids from PatternPaletteInfo, either through
 * PatternDao or by a direct distinct query on the Source column.
 */
package com.renvivel.perfectlib.ph.database.ymk.palette;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renvivel.common.utility.IOUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.Contract;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternDao;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternPaletteInfo;
import com.renvivel.perfectlib.ph.template.TemplateRow;
import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Data access for the PaletteInfo table, one row per palette (a colour set of a SKU item), read
 * and written as TemplateRow. The patterns a palette uses live in PatternPaletteInfo.
 */
public final class PaletteDao {

    private static final String TAG = "PaletteDao";
    private static final String TABLE = "PaletteInfo";

    private PaletteDao() {
    }

    /** Writes the palette row, then its pattern rows. */
    public static boolean insert(SQLiteDatabase db, TemplateRow row, Collection<PatternPaletteInfo> patterns) {
        // PatternDao.insert below runs on the same database, so its rows join this transaction.
        db.beginTransaction();
        try {
            final long id = db.insert(YMKDatabase.getMutableTableName(db, TABLE), null, row.toContentValues());
            if (id < 0) {
                Log.log(5, TAG, "[insert] failed. guid=" + row.getGuid());
                // Returning before setTransactionSuccessful makes endTransaction roll back, so a
                // failed palette or pattern insert leaves neither the palette nor any pattern rows
                // written so far.
                return false;
            }
            // With an empty collection the palette row alone is committed.
            for (PatternPaletteInfo pattern : patterns) {
                if (PatternDao.insert(db, pattern) < 0) {
                    Log.log(5, TAG, "[insert] pattern failed. guid=" + row.getGuid());
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    public static boolean exists(SQLiteDatabase db, String guid) {
        return queryByGuid(db, guid) != null;
    }

    public static TemplateRow getPalette(SQLiteDatabase db, String guid) {
        return queryByGuid(db, guid);
    }

    /** The palette row of this guid, or null. */
    public static TemplateRow queryByGuid(SQLiteDatabase db, String guid) {
        return queryRow(db, TABLE, guid);
    }

    /**
     * The Source (a YMKPrimitiveData.SourceType name) of the palette; "" when there is none. With
     * includeBuiltIn the built-in content counts too, else only the live table is read.
     */
    public static String getSourceType(SQLiteDatabase db, String guid, boolean includeBuiltIn) {
        final TemplateRow row = queryRow(db, includeBuiltIn ? TABLE : YMKDatabase.getMutableTableName(db, TABLE), guid);
        // An empty guid, a missing row and a null Source all give "" here, never null.
        return row == null || row.getSource() == null ? "" : row.getSource();
    }

    /** The patterns the given palettes use, each once. */
    public static List<String> getPatternIds(SQLiteDatabase db, Collection<String> paletteGuids) {
        // The LinkedHashSet drops repeats across palettes and keeps first-seen order: palette A
        // with p1,p2 and palette B with p2,p3 give p1,p2,p3.
        final LinkedHashSet<String> ids = new LinkedHashSet<>();
        for (String paletteGuid : paletteGuids) {
            // An empty colour index asks for all colours, and true includes rows marked as
            // deleted, so their patterns are listed too.
            ids.addAll(PatternDao.queryPatternIds(db, paletteGuid, "", true));
        }
        return ImmutableList.copyOf(ids);
    }

    /** The patterns of the built-in (DEFAULT source) content, which cache cleaning keeps. */
    public static List<String> getDefaultPatternIds(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            // The first argument true makes the query DISTINCT, so each pattern guid appears once;
            // the named table is queried as is, not through getMutableTableName.
            cursor = db.query(true, "PatternPaletteInfo", new String[]{"PatternGUID"}, "Source=?",
                    new String[]{YMKPrimitiveData.SourceType.DEFAULT.name()}, null, null, null, null);
            if (!DBUtility.isValid(cursor)) {
                return Collections.emptyList();
            }
            final ImmutableList.Builder<String> builder = ImmutableList.builder();
            do {
                // Rows with a null PatternGUID are skipped.
                if (!cursor.isNull(0)) {
                    builder.add(cursor.getString(0));
                }
            } while (cursor.moveToNext());
            return builder.build();
        } catch (Throwable t) {
            Log.d(TAG, "[getDefaultPatternIds]", t);
            // Failures are logged and rethrown, and the cursor is closed either way.
            throw t;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }

    private static TemplateRow queryRow(SQLiteDatabase db, String table, String guid) {
        // An empty or null guid returns null without a query, which exists reads as false.
        if (TextUtils.isEmpty(guid)) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = db.query(table, Contract.PaletteInfo.getAllColumns(), "GUID=?", new String[]{guid}, null, null, null, DBUtility.SQL_LIMIT_1);
            if (!DBUtility.isValid(cursor)) {
                return null;
            }
            // Columns are found by name with getColumnIndexOrThrow, so a missing column throws and
            // is logged and rethrown below. isNew is stored as an integer, and any non-zero value
            // reads as true.
            return new TemplateRow(
                    cursor.getString(cursor.getColumnIndexOrThrow("GUID")),
                    cursor.getString(cursor.getColumnIndexOrThrow("ColorSetGUID")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("ColorCount")),
                    cursor.getString(cursor.getColumnIndexOrThrow("Name")),
                    cursor.getString(cursor.getColumnIndexOrThrow("Thumbnail")),
                    cursor.getString(cursor.getColumnIndexOrThrow("Source")),
                    cursor.getFloat(cursor.getColumnIndexOrThrow("Version")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("isNew")) != 0,
                    cursor.getString(cursor.getColumnIndexOrThrow("SkuGUID")),
                    cursor.getString(cursor.getColumnIndexOrThrow("Ext1")),
                    cursor.getString(cursor.getColumnIndexOrThrow("Ext2")),
                    cursor.getString(cursor.getColumnIndexOrThrow("Ext3")),
                    cursor.getString(cursor.getColumnIndexOrThrow("ExtraData")));
        } catch (Throwable t) {
            Log.d(TAG, "[queryRow] guid=" + guid, t);
            throw t;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }
}
