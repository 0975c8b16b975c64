package com.renvivel.perfectlib.ph.database.ymk.look;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.utility.IOUtils;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.DBUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers for the children of a look: the rows of the EffectInfo table, each stored under
 * the GUID of the look it belongs to. Writes go to the table name from
 * YMKDatabase.getMutableTableName, while reads query "EffectInfo" directly.
 */
public final class LookChildDao {

    private LookChildDao() {
    }

    /**
     * The GUIDs of the effects stored under the look, in row-id order. An unknown look gives an
     * empty list.
     */
    public static List<String> getChildGuids(SQLiteDatabase db, String lookGuid) {
        Cursor cursor = null;
        try {
            List<String> list = new ArrayList<>();
            cursor = db.query("EffectInfo", new String[] { "GUID" }, "LookGUID=?", new String[] { lookGuid }, null,
                    null, "_id ASC", null);
            if (!DBUtility.isValid(cursor)) {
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
     * Delete the effect, return true if exactly one row was deleted.
     */
    public static boolean deleteChild(SQLiteDatabase db, String guid) {
        final int rows = db.delete(YMKDatabase.getMutableTableName(db, "EffectInfo"), "GUID = ?", new String[] { guid });
        return rows == 1;
    }
}
