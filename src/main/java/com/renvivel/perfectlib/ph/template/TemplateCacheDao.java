package com.renvivel.perfectlib.ph.template;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSet;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetDao;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetItem;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetItemDao;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetSupportedPattern;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetSupportedPatternDao;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetWearingStyle;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetWearingStyleDao;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.SkuSetResponse;
import com.google.common.base.Optional;
import com.google.gson.JsonObject;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * The local cache of SKU sets: a set's row with its items, supported patterns and wearing styles.
 * A supported pattern is stored under the set id with the suffix "_sp_NN" and a wearing style under
 * "_ws_NN" (NN counts from 01 in payload order), the ids that SkuSetUtils.stripSkuSetSuffix takes
 * back to the set id.
 */
public final class TemplateCacheDao {

    private TemplateCacheDao() {
    }

    /**
     * Writes one SKU set and its parts. Existing rows of the set should be removed first with
     * deleteByGuid; the set row itself is replaced.
     */
    public static void insert(SQLiteDatabase db, SkuSetResponse.SkuSetPayload payload, boolean deleted) {
        final SkuSet.SkuSetMetadata metadata = new SkuSet.SkuSetMetadata();
        metadata.name = payload.name;
        metadata.thumbnail = payload.thumbnail;
        metadata.shoppingUrl = payload.shoppingUrl;
        SkuSetDao.insertOrReplace(db, new SkuSet.SkuSetBuilder(payload.skuSetId)
                .setType(payload.type)
                .setVendor(payload.vendor)
                .setCustomerId(payload.customerId)
                .setLastModified(payload.lastModified)
                .setMakeupVersion(payload.makeupVersion)
                .setMetadata(metadata)
                .setDeleted(deleted)
                .build());
        for (SkuSetResponse.SkuItemRef item : payload.getItems()) {
            SkuSetItemDao.insert(db, new SkuSetItem.SkuSetItemBuilder(payload.skuSetId)
                    .setSkuGuid(item.skuGuid)
                    .setItemGuid(item.itemGuid)
                    .setMetadata("")
                    .build());
        }
        insertParts(db, "SkuSetSupportedPattern", "SupportedPatternGuid", payload.skuSetId, "_sp_", payload.supportedPatterns);
        insertParts(db, "SkuSetWearingStyle", "WearingStyleGuid", payload.skuSetId, "_ws_", payload.wearingStyle);
    }

    private static void insertParts(SQLiteDatabase db, String table, String guidColumn, String skuSetId, String suffix, List<JsonObject> parts) {
        if (parts == null) {
            return;
        }
        int index = 1;
        for (JsonObject part : parts) {
            final ContentValues values = new ContentValues();
            values.put("SkuSetId", skuSetId);
            values.put(guidColumn, String.format(Locale.US, "%s%s%02d", skuSetId, suffix, index++));
            values.put("Metadata", part.toString());
            if (db.insert(YMKDatabase.getMutableTableName(db, table), null, values) < 0) {
                Log.println(5, "TemplateCacheDao", "[insert] " + table + " insert failed, skuSetId=" + skuSetId);
            }
        }
    }

    /**
     * Removes the SKU set and its items, supported patterns and wearing styles, in one transaction.
     */
    public static void deleteByGuid(SQLiteDatabase db, String skuSetId) {
        DBUtility.runInTransaction(db, SkuSetDeleteRunnable.create(db, skuSetId));
    }

    /**
     * Writes each payload in place of its stored copy, in one transaction on the writable database.
     * With removeOthers, stored SKU sets that are not among the payloads are removed first.
     */
    public static CompletableSource queryCachedSkuSets(List skuSetPayloads, boolean removeOthers) {
        return Completable.fromRunnable(WriteTransactionRunnable.create(skuSetPayloads, removeOthers));
    }

    /**
     * The write that queryCachedSkuSets runs inside its transaction.
     */
    static void write(SQLiteDatabase db, Iterable skuSetPayloads, boolean removeOthers) {
        if (removeOthers) {
            final Set<String> kept = new HashSet<>();
            for (Object payload : skuSetPayloads) {
                kept.add(((SkuSetResponse.SkuSetPayload) payload).skuSetId);
            }
            for (String storedId : SkuSetDao.getSkuSetIdToUpdateInfoMap(db).keySet()) {
                if (!kept.contains(storedId)) {
                    deleteByGuid(db, storedId);
                }
            }
        }
        for (Object item : skuSetPayloads) {
            final SkuSetResponse.SkuSetPayload payload = (SkuSetResponse.SkuSetPayload) item;
            deleteByGuid(db, payload.skuSetId);
            insert(db, payload, false);
        }
    }

    public static Optional<SkuSet> findSkuSetById(String skuSetId) {
        return SkuSetDao.findById(YMKDatabase.getReadableDatabase(), skuSetId);
    }

    /**
     * Reads of the cached SKU sets, on the readable database.
     */
    public static final class SkuSets {

        private SkuSets() {
        }

        public static Single<List<SkuSet>> querySkuSets(final List<String> skuSetIds) {
            return Single.fromCallable(new Callable<List<SkuSet>>() {
                @Override
                public List<SkuSet> call() {
                    return SkuSetDao.getByIds(YMKDatabase.getReadableDatabase(), skuSetIds);
                }
            });
        }

        public static Collection<SkuSetItem> getSkuSetItems(String skuSetId) {
            return SkuSetItemDao.getBySkuSetId(YMKDatabase.getReadableDatabase(), skuSetId);
        }

        public static List<SkuSetSupportedPattern> getSupportedPatterns(String skuSetId) {
            return SkuSetSupportedPatternDao.getBySkuSetId(YMKDatabase.getReadableDatabase(), skuSetId);
        }

        public static List<SkuSetWearingStyle> getWearingStyles(String skuSetId) {
            return SkuSetWearingStyleDao.getBySkuSetId(YMKDatabase.getReadableDatabase(), skuSetId);
        }

        /**
         * One group per supported pattern, keyed by its suffixed guid: each colour reference with
         * the set item whose sku guid is the reference's palette guid. References with no such
         * item are left out.
         */
        public static List<Pair<String, List<Pair<SkuSetItem, SkuSetSupportedPattern.ColorReference>>>> getSupportedPatternPairs(String skuSetId) {
            final Map<String, SkuSetItem> itemsBySku = new LinkedHashMap<>();
            for (SkuSetItem item : getSkuSetItems(skuSetId)) {
                if (!itemsBySku.containsKey(item.getSkuGuid())) {
                    itemsBySku.put(item.getSkuGuid(), item);
                }
            }
            final List<Pair<String, List<Pair<SkuSetItem, SkuSetSupportedPattern.ColorReference>>>> groups = new ArrayList<>();
            for (SkuSetSupportedPattern pattern : getSupportedPatterns(skuSetId)) {
                final List<Pair<SkuSetItem, SkuSetSupportedPattern.ColorReference>> items = new ArrayList<>();
                for (SkuSetSupportedPattern.ColorReference reference : pattern.colorReferences) {
                    final SkuSetItem item = itemsBySku.get(reference.paletteGuid);
                    if (item != null) {
                        items.add(Pair.create(item, reference));
                    }
                }
                groups.add(Pair.create(pattern.supportedPatternGuid, items));
            }
            return groups;
        }

        /**
         * One group per wearing style, keyed by its suffixed guid: each colour reference with the
         * set item of the same sku and item guid. References with no such item are left out.
         */
        public static List<Pair<String, List<Pair<SkuSetItem, SkuSetWearingStyle.ColorReference>>>> getWearingStylePairs(String skuSetId) {
            final Collection<SkuSetItem> setItems = getSkuSetItems(skuSetId);
            final List<Pair<String, List<Pair<SkuSetItem, SkuSetWearingStyle.ColorReference>>>> groups = new ArrayList<>();
            for (SkuSetWearingStyle style : getWearingStyles(skuSetId)) {
                final List<Pair<SkuSetItem, SkuSetWearingStyle.ColorReference>> items = new ArrayList<>();
                for (SkuSetWearingStyle.ColorReference reference : style.colorReferences) {
                    for (SkuSetItem item : setItems) {
                        if (Objects.equals(item.getSkuGuid(), reference.skuGuid) && Objects.equals(item.getItemGuid(), reference.itemGuid)) {
                            items.add(Pair.create(item, reference));
                            break;
                        }
                    }
                }
                groups.add(Pair.create(style.wearingStyleGuid, items));
            }
            return groups;
        }
    }
}
