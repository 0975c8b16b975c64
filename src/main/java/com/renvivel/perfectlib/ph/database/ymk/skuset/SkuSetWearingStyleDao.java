package com.renvivel.perfectlib.ph.database.ymk.skuset;

import com.renvivel.common.utility.IOUtils;

import static java.util.Objects.requireNonNull;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import com.renvivel.common.concurrent.ThreadAssertions;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.database.Contract;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.hc.database.ymk.BaseDao;
import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.renvivel.common.gson.GsonHolder;

import java.util.Collections;
import java.util.List;

public final class SkuSetWearingStyleDao {

    /**
     * Must run on a worker thread, and both arguments must be non-null. Returns an immutable list
     * in cursor order, or an empty list when no rows match.
     */
    public static List<SkuSetWearingStyle> getBySkuSetId(SQLiteDatabase sqlDb, String skuSetGuid) {
        ThreadAssertions.assertWorkerThread();
        requireNonNull(sqlDb);
        requireNonNull(skuSetGuid);
        Cursor cursor = null;
        try {
            cursor = BaseDao.getQueryCursor(sqlDb, "SkuSetWearingStyle", Contract.SkuSetWearingStyle.ALL_COLUMNS, new String[]{"SkuSetId"}, new String[]{skuSetGuid});

            if (!DBUtility.isValid(cursor)) {
                return Collections.emptyList();
            }

            final ImmutableList.Builder<SkuSetWearingStyle> builder = ImmutableList.builder();

            do {
                final String wearingStyleGuid = BaseDao.getString(cursor, "WearingStyleGuid");
                final String metadataJson = BaseDao.getString(cursor, "Metadata");
                final Gson gson = GsonHolder.gson;
                final JsonObject jsonObject = gson.i(JsonObject.class, metadataJson);
                // The guids are added after the stored JSON is read, so they override any
                // same-named key in the stored JSON. Each style always carries its own row's ids.
                jsonObject.addProperty("skuSetGuid", skuSetGuid);
                jsonObject.addProperty("wearingStyleGuid", wearingStyleGuid);
                final SkuSetWearingStyle pattern = gson.fromJson(jsonObject, SkuSetWearingStyle.class);
                builder.add(pattern);
            } while (cursor.moveToNext());

            return builder.build();
        } catch (Throwable e) {
            Log.d("SkuSetWearingStyleDao", "[getBySkuSetId] failed", e);
            throw e;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }

    /**
     * Must run on a worker thread with non-null arguments. Removes every wearing style of the set
     * and returns true for any count, including zero. Failures are logged and rethrown.
     */
    public static boolean deleteBySkuSetId(final SQLiteDatabase sqlDb, final String skuSetGuid) {
        ThreadAssertions.assertWorkerThread();
        requireNonNull(sqlDb);
        requireNonNull(skuSetGuid);
        try {
            final int rowsAffected = BaseDao.deleteByTextColumn(sqlDb, "SkuSetWearingStyle", "SkuSetId", skuSetGuid);
            Log.println(3, "SkuSetWearingStyleDao", "[delete] skuSetId=" + skuSetGuid + ", rowsAffected=" + rowsAffected);
            return true;
        } catch (Throwable e) {
            Log.d("SkuSetWearingStyleDao", "[delete] failed", e);
            throw e;
        }
    }

}
