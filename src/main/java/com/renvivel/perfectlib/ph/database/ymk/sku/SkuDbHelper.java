/*
 * Combines SkuDao with the SkuItem table, and with PatternDao for soft deletes, to run operations
 * that span both tables. Item-based lookups open the readable database and resolve an item GUID to
 * its SKU. Evict, clear-marked, template-save, mark-deleted and GUID-delete operations pass task
 * objects to DBUtility.runInTransaction. The other mutators call SkuDao and then run their own
 * deletes or updates on SkuItem directly on the caller's database, with no transaction opened
 * here.
 */
package com.renvivel.perfectlib.ph.database.ymk.sku;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.common.concurrent.ThreadAssertions;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.ApplyEffectUtility;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternDao;
import com.google.common.base.Optional;

import java.util.Collections;
import java.util.List;

public class SkuDbHelper {

    private static final String TAG = "SkuDbHelper";

    private SkuDbHelper() {
    }

    /**
     * Returns absent when the item is missing, and also when the item's SKU row is missing or
     * soft-deleted, because SkuDao.get excludes rows where isDeleted is 1.
     */
    public static Optional<Sku> getSkuByItemGuid(String itemGuid) {
        final SQLiteDatabase db = YMKDatabase.getReadableDatabase();
        final Optional<SkuItem> itemOptional = SkuItemDao.getItemByGuid(db, itemGuid);
        if (itemOptional.isPresent()) {
            return SkuDao.get(db, itemOptional.get().getSkuGuid());
        }
        return Optional.absent();
    }

    /**
     * Never returns null: a missing SKU becomes the shared Sku.EMPTY placeholder, so callers
     * should check for an empty GUID rather than for null.
     */
    public static Sku getSkuOrEmpty(String itemGuid) {
        final Optional<Sku> skuOptional = getSkuByItemGuid(itemGuid);
        if (skuOptional.isPresent()) {
            return skuOptional.get();
        }

        return Sku.EMPTY;
    }

    @Keep
    public static void removeMarkDeletedContent(SQLiteDatabase db) {
        DBUtility.runInTransaction(db, SkuDbClearTask.create(db));
    }

    /**
     * Hard-deletes every row of both Sku and SkuItem, one table after the other, with no
     * transaction opened by this method.
     */
    public static void clearAll(SQLiteDatabase db) {
        SkuDao.deleteAll(db);
        ThreadAssertions.assertWorkerThread();
        db.delete(YMKDatabase.getMutableTableName(db, "SkuItem"), null, null);
    }

    public static void removeIsDeleted(SQLiteDatabase db) {
        // For each soft-deleted SKU, calls ApplyEffectUtility.cacheCleanerDeleteById with its GUID
        // and false. The Sku rows themselves are not deleted here; only the SkuItem rows flagged
        // isDeleted=1 are removed below.
        for (Sku sku : SkuDao.getDeletedSkus(db)) {
            ApplyEffectUtility.cacheCleanerDeleteById(sku.getSkuGuid(), false);
        }

        ThreadAssertions.assertWorkerThread();
        final String[] whereArgs = {"1"};
        Log.d("SkuItemDao", "[removeIsDeleted] delete "
                + db.delete(YMKDatabase.getMutableTableName(db, "SkuItem"), "isDeleted = ?", whereArgs) + " rows!");
    }

    public static void evictAll(SQLiteDatabase db) {
        Log.d(TAG, "[evictAll] start");
        DBUtility.runInTransaction(db, SkuDbResetTask.create(db));
        Log.d(TAG, "[evictAll] end");
    }

    public static void replaceSkuEntity(SQLiteDatabase db, SkuEntity entity) {
        // Steps for the entity's GUID, in order: the mark-deleted transaction runs first, then the
        // Sku row is removed and a fresh row is written from entity.toSku(). Each listed item is
        // then replaced in turn.
        markAsDeleted(db, Collections.singletonList(entity.skuGUID));
        SkuDao.deleteBySkuGuid(db, entity.skuGUID);
        SkuDao.insertOrReplace(db, entity.toSku());

        for (SkuEntity.SkuItemInfo info : entity.items) {
            final String[] whereArgs = new String[1];
            // The chained assignment fills the single bound argument and the logged GUID with the
            // same item GUID.
            final String itemGuid = whereArgs[0] = info.itemGUID;
            ThreadAssertions.assertWorkerThread();
            Log.d("SkuItemDao", "[delete] delete id: " + itemGuid + ", rowsAffected: "
                    + db.delete(YMKDatabase.getMutableTableName(db, "SkuItem"), "itemGuid = ?", whereArgs));
            SkuItemDao.insertOrReplace(db, new SkuItem(entity.skuGUID, info));
        }
    }

    public static void deleteBySkuGuid(SQLiteDatabase db, String skuGuid) {
        // The boolean result is ignored, so the SkuItem rows for this GUID are deleted even when
        // no Sku row was removed.
        SkuDao.deleteBySkuGuid(db, skuGuid);
        ThreadAssertions.assertWorkerThread();
        final String[] whereArgs = {skuGuid};
        Log.d("SkuItemDao", "[delete] delete id: " + skuGuid + ", rowsAffected: "
                + db.delete(YMKDatabase.getMutableTableName(db, "SkuItem"), "skuGuid = ?", whereArgs));
    }

    public static void saveSkuTemplate(SQLiteDatabase db, SkuEntity skuEntity) {
        DBUtility.runInTransaction(db, SkuTemplateSaveTask.create(db, skuEntity));
    }

    public static void markAsDeleted(SQLiteDatabase db, List<String> skuGuids) {
        Log.d(TAG, "[markAsDeleted] start, skuGuids=" + skuGuids);
        DBUtility.runInTransaction(db, SkuListSaveTask.create(db, skuGuids));
    }


    public static void deleteSkuGuid(SQLiteDatabase db, String skuGuid) {
        DBUtility.runInTransaction(db, SkuGuidDeleteTask.create(db, skuGuid));
    }

    public static void markAsDeletedBySkuGuids(SQLiteDatabase db, List<String> skuGuids) {
        // Item GUIDs are collected before any flag changes. The SKUs and their items are then
        // soft-deleted, and finally the patterns for those items are marked deleted through
        // PatternDao.
        final List<String> itemGuids = SkuItemDao.getItemGuidsBySkuGuids(db, skuGuids);
        SkuDao.markAsDeleted(db, skuGuids);
        ThreadAssertions.assertWorkerThread();
        try {
            db.execSQL(DBUtility.getSqlCommand("UPDATE " + YMKDatabase.getMutableTableName(db, "SkuItem")
                    + " SET isDeleted = 1 WHERE skuGuid IN (" + DBUtility.joinIdsWithQuote(skuGuids) + ")"));
        } catch (Throwable t) {
            Log.d("SkuItemDao", "[markAsDeletedBySkuGuid] failed", t);
            throw t;
        }
        PatternDao.markAsDeletedByItemGuids(db, itemGuids);
    }

}
