/*
 * Maps tutorial records between the TutorialInfo table and GetTutorialByGuidResponse.TutorialData
 * objects. Reads select rows by guid and rebuild each object in makeItem. Writes go through
 * toContentValues, which mirrors makeItem column for column. The payload is kept as JSON text,
 * written and parsed with the shared Gson instance. setDownloaded changes only the isDownloaded
 * flag for a group of guids.
 */
package com.renvivel.perfectlib.ph.database.ymk.tutorial;

import com.renvivel.common.utility.IOUtils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import com.renvivel.common.concurrent.ThreadAssertions;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.Contract;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.hc.database.ymk.BaseDao;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.look.GetTutorialByGuidResponse;

import com.renvivel.common.gson.GsonHolder;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class TutorialDataDao extends BaseDao {
    /**
     * Single shared instance, since the constructor is private.
     */
    public static final TutorialDataDao INSTANCE = new TutorialDataDao();

    private TutorialDataDao() {
        // Hands BaseDao the log tag, table name and column list used by its shared helpers.
        super("TutorialInfoDao", "TutorialInfo", Contract.TutorialInfo.ALL_COLUMNS);
    }

    public final List<GetTutorialByGuidResponse.TutorialData> getByGuids(final SQLiteDatabase database, final List<String> guids) {
        Cursor cursor = null;
        try {
            // The guid list is joined into the IN clause text instead of being passed as bound
            // arguments, so the selection-args parameter stays null.
            cursor = database.query("TutorialInfo", Contract.TutorialInfo.ALL_COLUMNS, "guid IN (" + DBUtility.joinIdsWithQuote(guids) + ")", null, null, null, null, null);
            return makeItems(cursor);
        } catch (Throwable throwable) {
            Log.d("TutorialInfoDao", "getByGuids", throwable);
            // Rethrows after logging so callers still see the failure, while the finally block
            // closes the cursor on both paths.
            throw throwable;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }

    @Override
    public final Object makeItem(final Cursor cursor) {
        final String guid = getString(cursor, "guid");
        final String type = getString(cursor, "type");
        final String payload = getString(cursor, "payload");
        final String expiredDate = getString(cursor, "expiredDate");
        final long lastModified = getLong(cursor, "lastModified");
        // The flag is stored as an integer, and any non-zero value reads as true, so 1 gives true
        // and 0 gives false.
        final boolean isDownloaded = getInt(cursor, "isDownloaded") != 0;

        return new GetTutorialByGuidResponse.TutorialData
                .Builder()
                .guid(guid)
                .type(type)
                .payload((GetTutorialByGuidResponse.Payload) GsonHolder.gson.fromJson(payload, GetTutorialByGuidResponse.Payload.class))
                .expiredDate(expiredDate)
                .lastModified(lastModified)
                .isDownloaded(isDownloaded)
                .build();
    }

    /**
     * Must run on a worker thread. Copying into a HashSet drops duplicates, so [a, a, b] becomes
     * {a, b}. It returns false and logs on any error instead of throwing.
     */
    public final boolean setDownloaded(final SQLiteDatabase db, final Collection<String> guids, final boolean isDownloaded) {
        ThreadAssertions.assertWorkerThread();
        final Set<String> s = new HashSet<>(guids);
        try {
            db.execSQL("UPDATE " + YMKDatabase.getMutableTableName(db, tableName) + " SET isDownloaded=" + (isDownloaded ? 1 : 0) + " WHERE guid" + DBUtility.getInClause(s));
            return true;
        } catch (Throwable e) {
            Log.d("TutorialInfoDao", "[setDeleted] failed. guids=" + s, e);
            return false;
        }
    }

    @Override
    public final ContentValues toContentValues(final Object object) {
        final GetTutorialByGuidResponse.TutorialData data = (GetTutorialByGuidResponse.TutorialData) object;
        final ContentValues contentValues = new ContentValues();
        contentValues.put("guid", data.guid);
        // Serialized to JSON so that makeItem can parse it back into a Payload.
        contentValues.put("payload", GsonHolder.gson.toJson(data.payload));
        contentValues.put("type", data.type);
        contentValues.put("expiredDate", data.expiredDate);
        contentValues.put("lastModified", data.lastModified);
        contentValues.put("isDownloaded", data.isDownloaded);
        return contentValues;
    }
}
