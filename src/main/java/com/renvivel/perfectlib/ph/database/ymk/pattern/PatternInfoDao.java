/*
 * Maps PatternTemplate objects to rows of the PatternInfo table and keeps rows owned by other DAOs
 * in step with them. insert works as a replace: an existing row with the same GUID is first
 * removed through deleteByIds, which also clears mask and tattoo-mask rows. After the insert, the
 * given PatternPaletteInfo rows go to PatternDao. Reads turn each row into a PatternTemplate
 * through parsePattern. Read failures are logged and give null or an empty list, while insert and
 * update log and rethrow.
 */
package com.renvivel.perfectlib.ph.database.ymk.pattern;

import com.renvivel.common.utility.IOUtils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.Contract;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.makeupcam.template.TemplatePaths;
import com.renvivel.perfectlib.ph.database.ymk.mask.MaskDao;
import com.renvivel.perfectlib.ph.database.ymk.tattooMask.TattooMaskDao;
import com.renvivel.perfectlib.ph.template.PatternTemplate;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class PatternInfoDao {
    /**
     * Reads the row under the cursor, which the caller must already have positioned. ThumbPath
     * holds a JSON string list that TemplatePaths.jsonStringToStringList expands, and any IsNew
     * value above 0 counts as true.
     */
    private static PatternTemplate parsePattern(Cursor c) {
        return new PatternTemplate(c.getString(c.getColumnIndex("GUID")), c.getString(c.getColumnIndex("PatternType")), c.getString(c.getColumnIndex("Name")), TemplatePaths.jsonStringToStringList(c.getString(c.getColumnIndex("ThumbPath"))), c.getString(c.getColumnIndex("Source")), c.getString(c.getColumnIndex("SupportMode")), c.getFloat(c.getColumnIndex("Version")), c.getInt(c.getColumnIndex("IsNew")) > 0, c.getString(c.getColumnIndex("SkuGUID")), PatternTemplate.parseExtraData(c.getString(c.getColumnIndex("ExtraData"))), c.getString(c.getColumnIndex("ExtStr1")), c.getString(c.getColumnIndex("ExtStr2")), c.getString(c.getColumnIndex("TextureSupportedMode")), c.getString(c.getColumnIndex("HiddenInRoom")), c.getInt(c.getColumnIndex("Positions")));
    }

    public static PatternTemplate update(SQLiteDatabase db, PatternTemplate patternTemplate) {
        ContentValues values = patternTemplate.toContentValues();
        try {
            String[] strArr = new String[1];
            strArr[0] = patternTemplate.getGuid();
            // SQLiteDatabase.update returns the number of rows changed. A GUID with no row
            // therefore gives 0, not a negative value, and the template is still returned.
            long id = db.update(YMKDatabase.getMutableTableName(db, "PatternInfo"), values, "GUID=?", strArr);
            if (id < 0) {
                Log.println(5, "PatternInfoDao", "db.update failed. id: " + id);
                patternTemplate = null;
            }
            return patternTemplate;
        } catch (Throwable th) {
            Log.d("PatternInfoDao", "db.update exception: ", th);
            // Unlike the read methods, exceptions reach the caller after being logged.
            throw th;
        }
    }

    public static PatternTemplate insert(SQLiteDatabase db, PatternTemplate patternTemplate, List<PatternPaletteInfo> patternPaletteInfos) {
        // Makes insert a replace. Deleting with includeSystemSource true removes the PatternInfo
        // row plus its mask and tattoo-mask rows, but skips PatternDao.clearByPatternIds.
        if (existsById(db, patternTemplate.getGuid(), true)) {
            deleteByIds(db, Collections.singletonList(patternTemplate.getGuid()), true);
        }
        ContentValues values = patternTemplate.toContentValues();
        try {
            long id = db.insert(YMKDatabase.getMutableTableName(db, "PatternInfo"), null, values);
            if (id < 0) {
                Log.println(5, "PatternInfoDao", "db.insert failed. id: " + id);
                patternTemplate = null;
            } else {
                // Only SKU-sourced templates with a non-empty palette list have their existing
                // PatternDao rows deleted first. For other sources, nothing in PatternDao is
                // removed before the loop.
                if (YMKPrimitiveData.SourceType.SKU.name().equals(patternTemplate.getSource())) {
                    if (!CollectionUtils.isNullOrEmpty(patternPaletteInfos)) {
                        PatternDao.deleteByPatternIds(db, Collections.singletonList(patternTemplate.getGuid()));
                    }
                }
                // patternPaletteInfos must be non-null. Iterating null throws
                // NullPointerException, which the catch logs and rethrows after the PatternInfo
                // row is already inserted.
                for (PatternPaletteInfo paletteInfo : patternPaletteInfos) {
                    PatternDao.insert(db, paletteInfo);
                }
            }
            return patternTemplate;
        } catch (Throwable th) {
            Log.error("PatternInfoDao", "db.insert exception: " + th.getMessage());
            throw th;
        }
    }

    public static Collection<String> getIdsByType(SQLiteDatabase db, String patternType, String sourceType, boolean excludeHiddenInRoom) {
        Cursor cursor = null;
        try {
            List<String> ids = new ArrayList<>();
            String[] columns = {"GUID"};
            // Rows whose ExtStr3 is 'true' are always excluded. In SQL, a NULL ExtStr3 also fails
            // the != test. For example, sourceType null with excludeHiddenInRoom false gives
            // "PatternType=? AND ExtStr3!='true'" with one argument.
            String selection = sourceType != null ? "PatternType=? AND Source=? AND ExtStr3!='true'" : "PatternType=? AND ExtStr3!='true'";
            if (excludeHiddenInRoom) {
                // The HiddenInRoom value is appended as bare SQL text, not bound as a ? argument.
                selection += " AND HiddenInRoom!=" + YMKPrimitiveData.HiddenInRoom.YES.getName();
            }
            String[] selectionArgs = sourceType != null ? new String[]{patternType, sourceType} : new String[]{patternType};
            // distinct=true collapses repeated GUIDs, and the ids come back in ascending _id
            // order.
            cursor = db.query(true, "PatternInfo", columns, selection, selectionArgs, null, null, "_id ASC", null);
            if (DBUtility.isValid(cursor)) {
                do {
                    ids.add(cursor.getString(cursor.getColumnIndex("GUID")));
                } while (cursor.moveToNext());
            }
            return ids;
        } catch (Throwable th) {
            Log.d("PatternInfoDao", "getIDsByType patternType: " + patternType + ", sourceType: " + sourceType, th);
            return Collections.emptyList();
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }

    public static List<PatternTemplate> getByPossiblePath(SQLiteDatabase db, String path) {
        if (db == null) {
            return Collections.emptyList();
        }
        Cursor cursor = null;
        try {
            // Matches path anywhere in the stored ThumbPath JSON text; a % or _ inside path acts
            // as a LIKE wildcard. The result is an immutable list.
            cursor = db.query("PatternInfo", Contract.PatternInfo.getAllColumns(), "ThumbPath LIKE ?", new String[]{"%" + path + "%"}, null, null, null, null);
            if (!DBUtility.isValid(cursor)) {
                List<PatternTemplate> list = Collections.emptyList();
                return list;
            }
            ImmutableList.Builder<PatternTemplate> builder = ImmutableList.builder();
            do {
                builder.add(parsePattern(cursor));
            } while (cursor.moveToNext());
            ImmutableList<PatternTemplate> result = builder.build();
            return result;
        } catch (Throwable th) {
            Log.d("PatternInfoDao", "getByPossiblePath thumbnailPathPrefix=" + path, th);
            return Collections.emptyList();
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }

    private static boolean existsById(SQLiteDatabase db, String id, boolean includeHidden) {
        Cursor cursor = null;
        try {
            cursor = db.query("PatternInfo", new String[]{"GUID"}, "GUID=?", new String[]{id}, null, null, null, null);
            // True when at least one row matches. A query error gives false, so insert then skips
            // the delete and inserts directly.
            boolean exists = cursor != null && cursor.moveToFirst();
            return exists;
        } catch (Throwable e) {
            Log.d("PatternInfoDao", e.getMessage(), e);
            return false;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }

    public static boolean deleteByIds(SQLiteDatabase db, List<String> ids, boolean includeSystemSource) {
        try {
            // Runs the deletions in order: PatternInfo rows, then MaskDao and TattooMaskDao rows,
            // then PatternDao.clearByPatternIds only when includeSystemSource is false. No
            // transaction is opened here, so if a later step throws, the earlier deletions stay
            // and the method returns false.
            db.execSQL(DBUtility.getSqlCommand("DELETE FROM " + YMKDatabase.getMutableTableName(db, "PatternInfo") + " WHERE GUID IN (" + DBUtility.joinIdsWithQuote(ids) + ")"));
            MaskDao.deleteByPatternIds(db, ids);
            TattooMaskDao.deleteByPatternIds(db, ids);
            if (!includeSystemSource) {
                PatternDao.clearByPatternIds(db, ids);
            }
            return true;
        } catch (Throwable th) {
            Log.d("PatternInfoDao", "delete ids", th);
            return false;
        }
    }

    public static PatternTemplate getById(SQLiteDatabase db, String id) {
        Cursor cursor = null;
        try {
            // Limit "1" returns at most one row; a missing GUID or a read error gives null.
            cursor = db.query("PatternInfo", Contract.PatternInfo.getAllColumns(), "GUID=?", new String[]{id}, null, null, null, "1");
            if (!DBUtility.isValid(cursor)) {
                return null;
            }
            PatternTemplate parsePattern = parsePattern(cursor);
            return parsePattern;
        } catch (Throwable th) {
            Log.d("PatternInfoDao", "getByID id: " + id, th);
            return null;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }
}
