/*
 * Queries and changes the rows that link patterns to palettes and colour indexes. Every read
 * builds a selection string and appends the filter from notDeleted unless deleted rows are wanted.
 * It then runs the selection through either queryInfos, which returns whole rows, or queryColumn,
 * which returns one column's distinct non-null values; both order by _id. Writes and deletes use
 * the table name that getMutableTableName gives, and IN clauses get one placeholder per value from
 * placeholders. Many public methods are aliases that delegate to the same query.
 */
package com.renvivel.perfectlib.ph.database.ymk.pattern;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renvivel.common.utility.IOUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.Contract;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Data access for the PatternPaletteInfo table: which patterns a palette (a SKU item) uses, with
 * which of its colours. Reads go to the table or its union view; writes go to the live table.
 * A limit of "" or null means no limit; includeDeleted also returns rows marked as deleted.
 */
public final class PatternDao {

    private static final String TAG = "PatternDao";
    private static final String TABLE = "PatternPaletteInfo";

    private PatternDao() {
    }

    public static List<PatternPaletteInfo> getPatternPaletteInfos(SQLiteDatabase db, String paletteGuid, String limit) {
        return queryByPalette(db, paletteGuid, limit);
    }

    public static List<PatternPaletteInfo> queryByPalette(SQLiteDatabase db, String paletteGuid, String limit) {
        // Always excludes rows marked as deleted; queryByPatternGuid is the only row query here
        // that lets the caller include them.
        return queryInfos(db, "PaletteGUID=?" + notDeleted(false), new String[]{paletteGuid}, limit);
    }

    public static List<PatternPaletteInfo> queryByPaletteGuid(SQLiteDatabase db, String paletteGuid, String limit) {
        return queryByPalette(db, paletteGuid, limit);
    }

    public static List<PatternPaletteInfo> queryByPaletteAndColorIndex(SQLiteDatabase db, String paletteGuid, String colorIndex, String limit) {
        // Unlike query, an empty colorIndex here is bound as is and matches only rows whose index
        // is that empty string.
        return queryInfos(db, "PaletteGUID=? AND PaletteColorIndex=?" + notDeleted(false), new String[]{paletteGuid, colorIndex}, limit);
    }

    public static List<PatternPaletteInfo> queryByPatternGuid(SQLiteDatabase db, String patternGuid, boolean includeDeleted) {
        return queryInfos(db, "PatternGUID=?" + notDeleted(includeDeleted), new String[]{patternGuid}, null);
    }

    /** The row of this palette and pattern, if there is one. */
    public static Optional<PatternPaletteInfo> findPatternPaletteInfo(SQLiteDatabase db, String paletteGuid, String patternGuid) {
        // Limit 1 with ordering by _id, so when several rows link the same palette and pattern,
        // the one with the lowest _id is returned.
        final List<PatternPaletteInfo> infos = queryInfos(db, "PaletteGUID=? AND PatternGUID=?" + notDeleted(false),
                new String[]{paletteGuid, patternGuid}, DBUtility.SQL_LIMIT_1);
        return infos.isEmpty() ? Optional.<PatternPaletteInfo>absent() : Optional.of(infos.get(0));
    }

    /** The row of this palette, pattern and colour index ("" for any), or null. */
    public static PatternPaletteInfo query(SQLiteDatabase db, String paletteGuid, String patternGuid, String colorIndex) {
        final List<PatternPaletteInfo> infos;
        // An empty or null colorIndex drops the colour condition, so any colour index of the pair
        // matches; otherwise all three values must match.
        if (TextUtils.isEmpty(colorIndex)) {
            infos = queryInfos(db, "PaletteGUID=? AND PatternGUID=?" + notDeleted(false),
                    new String[]{paletteGuid, patternGuid}, DBUtility.SQL_LIMIT_1);
        } else {
            infos = queryInfos(db, "PaletteGUID=? AND PatternGUID=? AND PaletteColorIndex=?" + notDeleted(false),
                    new String[]{paletteGuid, patternGuid, colorIndex}, DBUtility.SQL_LIMIT_1);
        }
        return infos.isEmpty() ? null : infos.get(0);
    }

    public static PatternPaletteInfo getBySubPalette(SQLiteDatabase db, String paletteGuid, String patternGuid, String colorIndex) {
        return query(db, paletteGuid, patternGuid, colorIndex);
    }

    /** The extra data of the row of this pattern and palette; the empty extra data when there is none. */
    public static PatternPaletteInfo.PatternExtraData getExtraData(SQLiteDatabase db, String patternGuid, String paletteGuid) {
        // The argument order is swapped: this method takes the pattern first, while
        // findPatternPaletteInfo takes the palette first.
        final Optional<PatternPaletteInfo> info = findPatternPaletteInfo(db, paletteGuid, patternGuid);
        // A missing row gives the shared EMPTY_EXTRA_DATA instead of null.
        return info.isPresent() ? info.get().getExtraData() : PatternPaletteInfo.EMPTY_EXTRA_DATA;
    }

    /** Pattern guids of a palette, optionally for one colour index ("" or null for all), in row order. */
    public static List<String> queryPatternIds(SQLiteDatabase db, String paletteGuid, String colorIndex, boolean includeDeleted) {
        // This goes through queryColumn, so a pattern linked under several colour indexes is
        // listed once, at its first _id.
        if (TextUtils.isEmpty(colorIndex)) {
            return queryColumn(db, "PatternGUID", "PaletteGUID=?" + notDeleted(includeDeleted), new String[]{paletteGuid});
        }
        return queryColumn(db, "PatternGUID", "PaletteGUID=? AND PaletteColorIndex=?" + notDeleted(includeDeleted),
                new String[]{paletteGuid, colorIndex});
    }

    public static List<String> queryPatternGuidsByPalette(SQLiteDatabase db, String paletteGuid, String colorIndex, boolean includeDeleted) {
        return queryPatternIds(db, paletteGuid, colorIndex, includeDeleted);
    }

    public static List<String> getPatternGuids(SQLiteDatabase db, String paletteGuid, String colorIndex, boolean includeDeleted) {
        return queryPatternIds(db, paletteGuid, colorIndex, includeDeleted);
    }

    /** The colour index strings of a palette, each once. */
    public static List<String> queryPaletteIndexStrings(SQLiteDatabase db, String paletteGuid, boolean includeDeleted) {
        // A colour index used by several patterns appears once, in order of first _id; null
        // indexes are left out.
        return queryColumn(db, "PaletteColorIndex", "PaletteGUID=?" + notDeleted(includeDeleted), new String[]{paletteGuid});
    }

    public static List<String> queryPaletteGuidsByPattern(SQLiteDatabase db, String patternGuid, boolean includeDeleted) {
        return queryColumn(db, "PaletteGUID", "PatternGUID=?" + notDeleted(includeDeleted), new String[]{patternGuid});
    }

    public static List<String> queryPaletteGuidsByPatterns(SQLiteDatabase db, Collection<String> patternGuids, boolean includeDeleted) {
        // An empty collection returns an empty list without a query.
        if (patternGuids.isEmpty()) {
            return Collections.emptyList();
        }
        // Patterns p1,p2 give PatternGUID IN (?,?), plus the deleted filter when includeDeleted is
        // false, with the guids bound in iteration order.
        return queryColumn(db, "PaletteGUID", "PatternGUID IN (" + placeholders(patternGuids.size()) + ")" + notDeleted(includeDeleted),
                patternGuids.toArray(new String[0]));
    }

    public static List<String> queryPaletteGuids(SQLiteDatabase db, Collection<String> patternGuids, boolean includeDeleted) {
        return queryPaletteGuidsByPatterns(db, patternGuids, includeDeleted);
    }

    public static long insert(SQLiteDatabase db, PatternPaletteInfo info) {
        final ContentValues values = info.toContentValues();
        // Returns the new row id, or -1 on failure after logging both guids; callers such as
        // PaletteDao.insert check for a negative result.
        final long id = db.insert(YMKDatabase.getMutableTableName(db, TABLE), null, values);
        if (id < 0) {
            Log.log(5, TAG, "[insert] failed. patternGuid=" + info.getPatternGuid() + ", paletteGuid=" + info.getPaletteGuid());
        }
        return id;
    }

    /** Marks the rows of these palettes (SKU items) as deleted; removeMarkDeletedContent drops them later. */
    public static void markAsDeletedByItemGuids(SQLiteDatabase db, List<String> itemGuids) {
        // An empty list changes nothing and runs no query.
        if (itemGuids.isEmpty()) {
            return;
        }
        final ContentValues values = new ContentValues();
        // Rows already marked are set again, and the number of rows changed is not returned.
        values.put("isDeleted", 1);
        db.update(YMKDatabase.getMutableTableName(db, TABLE), values,
                "PaletteGUID IN (" + placeholders(itemGuids.size()) + ")", itemGuids.toArray(new String[0]));
    }

    /**
     * Removes rows whatever their source or deleted mark; clearByPatternIds is the variant that
     * keeps DEFAULT-source rows.
     */
    public static int deleteByPatternIds(SQLiteDatabase db, Collection<String> patternGuids) {
        if (patternGuids.isEmpty()) {
            return 0;
        }
        return db.delete(YMKDatabase.getMutableTableName(db, TABLE),
                "PatternGUID IN (" + placeholders(patternGuids.size()) + ")", patternGuids.toArray(new String[0]));
    }

    public static int deletePatterns(SQLiteDatabase db, Collection<String> patternGuids) {
        return deleteByPatternIds(db, patternGuids);
    }

    /** Deletes the rows of these patterns that do not come with the built-in (DEFAULT source) content. */
    public static int clearByPatternIds(SQLiteDatabase db, Collection<String> patternGuids) {
        if (patternGuids.isEmpty()) {
            return 0;
        }
        // Copies the guids so the DEFAULT source name can be bound as the last argument: for p1,p2
        // the arguments are p1, p2, DEFAULT, matching IN (?,?) and then Source.
        final List<String> args = new ArrayList<>(patternGuids);
        args.add(YMKPrimitiveData.SourceType.DEFAULT.name());
        // IFNULL turns a null Source into "", so rows with no source are deleted too; a plain
        // Source<>? would be null for them and would keep them.
        return db.delete(YMKDatabase.getMutableTableName(db, TABLE),
                "PatternGUID IN (" + placeholders(patternGuids.size()) + ") AND IFNULL(Source, '')<>?", args.toArray(new String[0]));
    }

    private static String notDeleted(boolean includeDeleted) {
        // IFNULL makes a null isDeleted count as not deleted. The leading space and AND mean the
        // filter can only follow an existing condition, as when PaletteGUID=? becomes
        // PaletteGUID=? AND IFNULL(isDeleted, 0)=0.
        return includeDeleted ? "" : " AND IFNULL(isDeleted, 0)=0";
    }

    private static String placeholders(int count) {
        // A count of 3 gives "?,?,?" and a count of 0 gives "", and callers check for empty input
        // before calling it.
        return TextUtils.join(",", Collections.nCopies(count, "?"));
    }

    private static List<PatternPaletteInfo> queryInfos(SQLiteDatabase db, String selection, String[] args, String limit) {
        Cursor cursor = null;
        try {
            // An empty limit becomes null, which the query treats as no limit; rows come sorted by
            // _id ascending.
            cursor = db.query(TABLE, Contract.PatternPaletteInfo.getAllColumns(), selection, args, null, null, "_id",
                    TextUtils.isEmpty(limit) ? null : limit);
            if (!DBUtility.isValid(cursor)) {
                return Collections.emptyList();
            }
            final ImmutableList.Builder<PatternPaletteInfo> builder = ImmutableList.builder();
            do {
                builder.add(fromCursor(cursor));
            } while (cursor.moveToNext());
            return builder.build();
        } catch (Throwable t) {
            // The failure is logged with the selection and rethrown, so query errors reach the
            // caller; the cursor is closed in finally either way.
            Log.d(TAG, "[queryInfos] " + selection, t);
            throw t;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }

    private static List<String> queryColumn(SQLiteDatabase db, String column, String selection, String[] args) {
        Cursor cursor = null;
        try {
            // _id is selected alongside the column, but only index 0 is read.
            cursor = db.query(TABLE, new String[]{column, "_id"}, selection, args, null, null, "_id");
            // The LinkedHashSet keeps each value once, in order of its lowest _id, so results hold
            // no repeats or nulls; an invalid cursor yields an empty list through the same return.
            final LinkedHashSet<String> values = new LinkedHashSet<>();
            if (DBUtility.isValid(cursor)) {
                do {
                    final String value = cursor.getString(0);
                    if (value != null) {
                        values.add(value);
                    }
                } while (cursor.moveToNext());
            }
            return ImmutableList.copyOf(values);
        } catch (Throwable t) {
            Log.d(TAG, "[queryColumn] " + column + " where " + selection, t);
            throw t;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }

    private static PatternPaletteInfo fromCursor(Cursor cursor) {
        // Columns are looked up by name, so their table order doesn't matter; a missing one throws
        // IllegalArgumentException, which queryInfos logs and rethrows. parseExtraData turns the
        // extra column into PatternExtraData.
        return new PatternPaletteInfo(
                cursor.getString(cursor.getColumnIndexOrThrow("PatternGUID")),
                cursor.getString(cursor.getColumnIndexOrThrow("PaletteGUID")),
                cursor.getString(cursor.getColumnIndexOrThrow("PaletteColorIndex")),
                cursor.getString(cursor.getColumnIndexOrThrow("Source")),
                cursor.getInt(cursor.getColumnIndexOrThrow("ColorCount")),
                cursor.getString(cursor.getColumnIndexOrThrow("ColorIntensities")),
                cursor.getString(cursor.getColumnIndexOrThrow("Radius")),
                cursor.getString(cursor.getColumnIndexOrThrow("HiddenIntensity")),
                PatternPaletteInfo.parseExtraData(cursor.getString(cursor.getColumnIndexOrThrow("extra"))));
    }
}
