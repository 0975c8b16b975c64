/*
 * Stores and reads each makeup item's catalogue JSON by guid. Writes go through a private write
 * that builds one row of GUID, LanguageCode and the item's JSON text, while update replaces only
 * the JSON. Reads parse the stored JSON back into a MakeupItemMetadata. Writes use the table name
 * that getMutableTableName gives for the database, but reads query the table name as is. Several
 * public methods are aliases that delegate to the same query or delete.
 */
package com.renvivel.perfectlib.ph.database.ymk.makeup;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.utility.IOUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.DBUtility;

import org.json.JSONObject;

/**
 * Data access for the MakeupItemMetadata table: the catalogue metadata of each makeup item, by
 * guid, with the language it was fetched in. A row that no longer parses reads as absent.
 */
public final class MakeupMetadataDao {

    private static final String TAG = "MakeupMetadataDao";
    private static final String TABLE = "MakeupItemMetadata";

    private MakeupMetadataDao() {
    }

    /**
     * Takes the language from the item itself; save instead takes it from the caller and takes the
     * guid from the item.
     */
    public static boolean insert(SQLiteDatabase db, String guid, MakeupItemMetadata metadata) {
        return write(db, guid, metadata.getLanguageCode(), metadata);
    }

    public static boolean save(SQLiteDatabase db, String languageCode, MakeupItemMetadata metadata) {
        return write(db, metadata.getGuid(), languageCode, metadata);
    }

    /**
     * Leaves LanguageCode as it was, and returns false when no row has this guid, since nothing is
     * inserted.
     */
    public static boolean update(SQLiteDatabase db, String guid, MakeupItemMetadata metadata) {
        final ContentValues values = new ContentValues();
        values.put("Metadata", metadata.getExtStr2().toString());
        return db.update(YMKDatabase.getMutableTableName(db, TABLE), values, "GUID=?", new String[]{guid}) > 0;
    }

    public static MakeupItemMetadata getByGuid(SQLiteDatabase db, String guid) {
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE, new String[]{"Metadata"}, "GUID=?", new String[]{guid}, null, null, null, DBUtility.SQL_LIMIT_1);
            if (!DBUtility.isValid(cursor)) {
                return null;
            }
            return new MakeupItemMetadata(new JSONObject(cursor.getString(0)));
        } catch (Throwable t) {
            // Any failure here, a database error as well as a bad row or an item without guid, is
            // logged and becomes null, so a caller can't tell a missing row from a broken one.
            Log.d(TAG, "[getByGuid] guid=" + guid, t);
            return null;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }

    public static MakeupItemMetadata getItem(SQLiteDatabase db, String guid) {
        return getByGuid(db, guid);
    }

    public static MakeupItemMetadata getMetadata(SQLiteDatabase db, String guid) {
        return getByGuid(db, guid);
    }

    public static boolean deleteByGuid(SQLiteDatabase db, String guid) {
        return db.delete(YMKDatabase.getMutableTableName(db, TABLE), "GUID=?", new String[]{guid}) > 0;
    }

    public static boolean deleteMetadata(SQLiteDatabase db, String guid) {
        return deleteByGuid(db, guid);
    }

    /**
     * Removes every row and reports no count.
     */
    public static void clearAll(SQLiteDatabase db) {
        db.delete(YMKDatabase.getMutableTableName(db, TABLE), null, null);
    }

    private static boolean write(SQLiteDatabase db, String guid, String languageCode, MakeupItemMetadata metadata) {
        final ContentValues values = new ContentValues();
        values.put("GUID", guid);
        values.put("LanguageCode", languageCode);
        values.put("Metadata", metadata.getExtStr2().toString());
        // GUID is unique on conflict replace, so this also overwrites an older row.
        final long id = db.insert(YMKDatabase.getMutableTableName(db, TABLE), null, values);
        // insert returns -1 on failure; the failure is logged and reported as false, not thrown.
        if (id < 0) {
            Log.log(5, TAG, "[write] insert failed. guid=" + guid);
        }
        return id >= 0;
    }
}
