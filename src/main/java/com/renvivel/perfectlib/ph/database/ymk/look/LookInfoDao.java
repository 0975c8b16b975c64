/*
 * Reads and writes rows of the LookInfo table through static methods that each take the
 * SQLiteDatabase to use. Writes go to the table name returned by YMKDatabase.getMutableTableName,
 * while reads query "LookInfo" directly. Inserting replaces any row with the same GUID by deleting
 * it first, and deleting a look also deletes each child GUID listed by LookChildDao. ExtStr2 holds
 * JSON that updateExtStr2 writes and getDownloadMetadata parses, and ExtStr3 is written by
 * updateFilterGuid and read by getFunStickerLookIds to pick out looks.
 */
package com.renvivel.perfectlib.ph.database.ymk.look;

import com.renvivel.common.utility.IOUtils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;


import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.Contract;
import com.renvivel.perfectlib.hc.database.DBUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public final class LookInfoDao {

    /**
     * Insert the look info.
     */
    public static LookInfoRow insertLook(SQLiteDatabase db, LookInfoRow look) {
        // An existing row with this GUID is deleted first, along with its children, so the insert
        // acts as a replace; hasLook reports false when its own query throws, and then the insert
        // goes ahead without deleting.
        if (hasLook(db, look.getGuid(), true)) {
            deleteLook(db, look.getGuid());
        }

        ContentValues values = look.toContentValues();

        try {
            // A negative id means the row was not written, and the caller gets null instead of the
            // look; a thrown exception is logged and then rethrown to the caller.
            long id = db.insert(YMKDatabase.getMutableTableName(db, "LookInfo"), null, values);
            if (id < 0) {
                Log.w("LookInfoDao", "db.insert failed. id: " + id);
                return null;
            }
        } catch (java.lang.Throwable e) {
            Log.i("LookInfoDao", "db.insert exception: " + e.getMessage());
            throw e;
        }
        // On success the same LookInfoRow object passed in is returned, not a copy read back from
        // the table.
        return look;
    }

    /**
     * Delete the look info.
     */
    public static boolean deleteLook(SQLiteDatabase db, String lookGUID) {
        String[] whereArgs = new String[] { lookGUID };
        int rowsAffected = 0;

        rowsAffected = db.delete(YMKDatabase.getMutableTableName(db, "LookInfo"), "GUID = ?", whereArgs);

        // A GUID matching no row gives 0 and duplicate rows give more than 1; in both cases the
        // method returns false and no children are deleted.
        if (rowsAffected != 1) {
            Log.w("LookInfoDao", "[delete]  delete id: " + lookGUID + ", rowsAffected != 1, rowsAffected: " + rowsAffected);
            return false;
        }

        // Once the look row is gone the method returns true whatever the child deletions report,
        // unless one of them throws.
        List<String> childGuids = LookChildDao.getChildGuids(db, lookGUID);
        for (String childGuid : childGuids) {
            LookChildDao.deleteChild(db, childGuid);
        }

        return true;
    }

    /**
     * Get look info by GUID. Return null if GUID not exist.
     */
    public static LookInfoRow getLookInfo(SQLiteDatabase db, String guid) {
        Cursor cursor = null;
        LookInfoRow look = null;
        try {

            // All Contract.LookInfo columns are requested, and only the row the cursor is on after
            // DBUtility.isValid accepts it is read, so at most one look is returned.
            cursor = db.query("LookInfo", Contract.LookInfo.getAllColumns(), "GUID=?", new String[] {
                    guid
            }, null, null, null, null);
            if (DBUtility.isValid(cursor)) {
                int index = -1;
                index = cursor.getColumnIndex("GUID");
                final String guidVal = cursor.getString(index);

                index = cursor.getColumnIndex("Version");
                final float version = cursor.getFloat(index);

                index = cursor.getColumnIndex("Name");
                final String name = cursor.getString(index);

                index = cursor.getColumnIndex("Description");
                final String description = cursor.getString(index);

                index = cursor.getColumnIndex("ThumbImage");
                final String thumbImage = cursor.getString(index);

                index = cursor.getColumnIndex("PreviewImage");
                final String previewImageGUID = cursor.getString(index);

                index = cursor.getColumnIndex("Source");
                final String source = cursor.getString(index);

                index = cursor.getColumnIndex("SupportMode");
                final String supportMode = cursor.getString(index);

                index = cursor.getColumnIndex("IsNew");
                // IsNew is stored as an integer; any value above 0 maps to true, and 0 or below to
                // false.
                final boolean isNewImage = cursor.getInt(index) > 0 ? true : false;

                index = cursor.getColumnIndex("ExtStr2");
                final String extStr2 = cursor.getString(index);

                index = cursor.getColumnIndex("ExtraData");
                final String extraData = cursor.getString(index);

                index = cursor.getColumnIndex("ExtStr3");
                final String extStr3 = cursor.getString(index);
                
				index = cursor.getColumnIndex("LookType");
                final String lookType = cursor.getString(index);

                look = new LookInfoRow.Builder(guidVal).setVersion(version).setName(name).setDescription(description).setThumbImage(thumbImage).setPreviewImage(previewImageGUID).setSource(source).setSupportMode(supportMode)
                        .setNew(isNewImage).setExtStr2(extStr2).setExtraData(extraData).setExtStr3(extStr3).setLookType(lookType).build();
            }
        } catch (Throwable t) {
            // Any failure, such as a missing column making getColumnIndex return -1, is logged and
            // leaves look null, so callers cannot tell an error from an unknown GUID.
            Log.d("LookInfoDao", t.getMessage(), t);
        } finally {
            // The finally block closes the cursor on every path, including when the query itself
            // failed and cursor is still null.
            IOUtils.closeQuietly(cursor);
        }

        return look;
    }

    /**
     * Get fun sticker look id list.
     */
    public static List<String> getFunStickerLookIds(SQLiteDatabase db) {
        List<String> lookids = null;
        Cursor cursor = null;
        try {
            cursor = db.query("LookInfo", new String[] {
                    "GUID"
            }, "ExtStr3 IS NOT NULL AND ExtStr3 != ''", null, null, null, null, null);
            if (!DBUtility.isValid(cursor)) {
                // This empty result is Collections.emptyList(), which is immutable, unlike the
                // ArrayList built below.
                return Collections.emptyList();
            }
            lookids = new ArrayList<>();
            // The do-while reads the row the cursor is on before calling moveToNext, so the first
            // row read is wherever DBUtility.isValid left the cursor.
            do {
                lookids.add(cursor.getString(cursor.getColumnIndex("GUID")));
            } while (cursor.moveToNext());
            return lookids;
        } catch (java.lang.Throwable t) {
            Log.d("LookInfoDao", "getFunStickerLookIds", t);
            // Errors are logged and rethrown here, whereas getLookInfo swallows them and returns
            // null.
            throw t;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }

    /**
     * Get look id list which type is {@code lookType}, leaving out looks whose ExtStr1 is 'true'.
     * @param db the database object from which the query will be sent
     * @param lookType look type to search for
     * @param selections not used by the query
     * @return look id list filtered by {@code lookType}
     */
    public static List<String> getLookIds(SQLiteDatabase db , String lookType , String ... selections) {
        Cursor cursor = null;
        try {
            List<String> list = new ArrayList<>();

            String selection = "ExtStr1!='true' AND LookType=?";
            // The first argument true makes the query DISTINCT, so a GUID found in several
            // matching rows appears once, and results come in ascending _id order.
            cursor = db.query(true, "LookInfo", new String[] { "GUID" }, selection, new String[] { lookType }, null,
                    null, "_id ASC", null);
            if (!DBUtility.isValid(cursor)) {
                // An invalid cursor gives an empty but mutable ArrayList; exceptions are not
                // caught and reach the caller, with the cursor still closed by the finally block.
                return list;
            }

            do {
                list.add(cursor.getString(cursor.getColumnIndex("GUID")));
            } while (cursor.moveToNext());

            return list;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }

    /**
     * updateExtStr3
     */
    public static boolean updateFilterGuid(SQLiteDatabase db, String id, String filterGuid1) {
        try {
            ContentValues values = new ContentValues();
            // Only ExtStr3 changes; passing null stores NULL, which drops the look from
            // getFunStickerLookIds.
            values.put("ExtStr3", filterGuid1);
            String[] whereArgs = new String[] { id };
            final int rows = db.update(YMKDatabase.getMutableTableName(db, "LookInfo"), values, "GUID = ?", whereArgs);
            // True only when exactly one row matched the GUID; no match or duplicate rows give
            // false, although every matching row is still updated.
            return rows == 1;
        } catch (java.lang.Throwable t) {
            Log.d("LookInfoDao", "updateFilterGuid failed", t);
            throw t;
        }
    }

    public static com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata getDownloadMetadata(SQLiteDatabase db, String lookGuid) {
        try {
            final LookInfoRow lookInfo = getLookInfo(db, lookGuid);
            // A missing look or a null or empty ExtStr2 gives null without any parsing.
            if (lookInfo == null || TextUtils.isEmpty(lookInfo.getExtStr2())) {
                return null;
            }
            // ExtStr2 must hold a JSON object; invalid text makes the JSONObject constructor throw
            // JSONException, which the catch below turns into null, as it does for any failure
            // building the metadata.
            return new com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata(new JSONObject(lookInfo.getExtStr2()));
        } catch (Throwable t) {
            Log.d("LookInfoDao", "getDownloadMetadata", t);
            return null;
        }
    }

    /**
     * update ExtStr2 for look info, return true if update success.
     */
    public static boolean updateExtStr2(SQLiteDatabase db, String id, String extStr2) {
        try {
            ContentValues values = new ContentValues();
            values.put("ExtStr2", extStr2);
            String[] whereArgs = new String[] { id };
            final int rows = db.update(YMKDatabase.getMutableTableName(db, "LookInfo"), values, "GUID = ?", whereArgs);
            return rows == 1;
        } catch (Throwable t) {
            // Unlike updateFilterGuid, failures are only logged and reported as false instead of
            // being rethrown.
            Log.d("LookInfoDao", t.getMessage(), t);
        }

        return false;
    }

    private static boolean hasLook(SQLiteDatabase db, String id, boolean crossreference) {
        Cursor cursor = null;
        boolean has = true;
        try {
            cursor = db.query("LookInfo", new String[] {
                    "GUID"
            }, "GUID=?", new String[] {
                    id
            }, null, null, null, null);
            // A look counts as present when the cursor is non-null and moveToFirst finds a row; a
            // query error counts as absent.
            has = cursor != null && cursor.moveToFirst();
        } catch (Throwable t) {
            Log.d("LookInfoDao", t.getMessage(), t);
            has = false;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
        return has;
    }

}
