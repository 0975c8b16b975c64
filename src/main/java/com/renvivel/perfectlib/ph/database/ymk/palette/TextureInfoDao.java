/*
 * Reads, inserts and deletes rows of the PaletteTextureInfo table for PaletteTextureInfo objects.
 * Writes resolve the table name through YMKDatabase.getMutableTableName, while getByPaletteId
 * queries the literal name. Each method catches its own errors, logs them, and returns null, an
 * empty list or false.
 */
package com.renvivel.perfectlib.ph.database.ymk.palette;

import com.renvivel.common.utility.IOUtils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.ConcatLogger;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.Contract;
import com.renvivel.perfectlib.hc.database.DBUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TextureInfoDao {
    /**
     * Returns the same object it was given on success. SQLiteDatabase.insert reports failure as
     * -1, and that or any exception gives null.
     */
    public static PaletteTextureInfo insert(SQLiteDatabase db, PaletteTextureInfo paletteTextureInfo) {
        ContentValues values = paletteTextureInfo.toContentValues();
        try {
            long id = db.insert(YMKDatabase.getMutableTableName(db, "PaletteTextureInfo"), null, values);
            if (id < 0) {
                Log.println(5, "TextureInfoDao", "db.insert failed. id: " + id);
                paletteTextureInfo = null;
            }
            return paletteTextureInfo;
        } catch (Throwable th) {
            Log.d("TextureInfoDao", "insert", th);
            return null;
        }
    }

    private static List<PaletteTextureInfo> makeInfos(Cursor c) {
        boolean valid = DBUtility.isValid(c);
        Log.println(3, "TextureInfoDao", "[makeInfos] cursor is valid=" + valid);
        if (!valid) {
            return Collections.emptyList();
        }
        List<PaletteTextureInfo> list = new ArrayList<>();
        // The do-while reads the current row before moving, so it depends on DBUtility.isValid
        // having left a non-empty cursor on its first row.
        do {
            // A null ExtraData column becomes the shared empty extra object through
            // parseExtraData.
            list.add(new PaletteTextureInfo(c.getString(c.getColumnIndex("PaletteID")), c.getString(c.getColumnIndex("TextureID")), PaletteTextureInfo.parseExtraData(c.getString(c.getColumnIndex("ExtraData")))));
        } while (c.moveToNext());
        return list;
    }

    public static List<PaletteTextureInfo> getByPaletteId(SQLiteDatabase db, String id) {
        ConcatLogger.concatAndLog("[getByPaletteID] id=", id, 3, "TextureInfoDao");
        Cursor c = null;
        try {
            c = db.query("PaletteTextureInfo", Contract.PaletteTextureInfo.getAllColumns(), "PaletteID=?", new String[]{id}, null, null, null, null);
            List<PaletteTextureInfo> tmp = makeInfos(c);
            return tmp;
        } catch (Throwable th) {
            Log.d("TextureInfoDao", "get, id: " + id, th);
            return Collections.emptyList();
        } finally {
            // Runs on success and failure alike; c is still null if the query itself threw.
            IOUtils.closeQuietly(c);
        }
    }

    public static boolean deleteByIds(SQLiteDatabase db, List<String> ids) {
        try {
            // Removes every link for the given palette ids in one statement, with the ids quoted
            // by DBUtility.joinIdsWithQuote. Returns true whenever execSQL did not throw, even if
            // no row matched.
            db.execSQL(DBUtility.getSqlCommand("DELETE FROM " + YMKDatabase.getMutableTableName(db, "PaletteTextureInfo") + " WHERE PaletteID IN (" + DBUtility.joinIdsWithQuote(ids) + ")"));
            return true;
        } catch (Throwable th) {
            Log.d("TextureInfoDao", "delete ids", th);
            return false;
        }
    }
}
