/*
 * Keeps a cache-strategy table in step with server metadata for SKU sets and single SKUs, so newer
 * content is recorded or downloaded now and written into the main database on a later SDK init.
 * For SKU sets, querySkuSetCache fetches server entries for the local sets and stores each newer
 * one as a DOWNLOADED row holding the entry's JSON. For a SKU, downloadThenUpdate claims a
 * DOWNLOADING row, fetches ID-system data and metadata, and downloads the components when the
 * server copy is newer; it then marks the row DOWNLOADED or deletes it on skip or error. The two
 * update...OnSdkInit methods take such rows on a worker thread, write their JSON content into the
 * main database and delete the row afterwards, whether or not the write succeeded.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.concurrent.ThreadAssertions;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ph.database.ymk.cachestrategy.CacheStrategyDao;
import com.renvivel.perfectlib.ph.database.ymk.idsystem.IdSystemInfoDao;
import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSet;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.IdSystemDataHelper;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.SkuSetResponse;
import com.renvivel.perfectlib.ph.template.TemplateCacheDao;
import com.renvivel.perfectlib.ph.unit.sku.SkuSetUtils;
import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import com.renvivel.common.gson.GsonHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Static-only helper; the private constructor stops it from being instantiated.
 */
final class SkuCacheStrategyHelper {
    private static final String TAG = "SkuCacheStrategyHelper";

    private static String getSkuSetGuid(SkuSet skuSet) {
        return skuSet.getSkuSetId();
    }

    /**
     * Returns a lazy Completable, so no query or write happens until it is subscribed. Per-entry
     * write failures are logged and swallowed instead of failing it.
     */
    public static Completable querySkuSetCache(List<SkuSet> localSkuSets) {
        final ImmutableList skuSetIds = FluentIterable.from(localSkuSets)
                .transform(skuSet -> getSkuSetGuid((SkuSet) skuSet)).toList();
        Log.println(3, TAG, "[queryForCacheFirstThenUpdate] start::skuSetIds=" + skuSetIds);
        // The chain queries all ids and flattens every response's result into one list, which
        // mergeSkuSetList checks against the requested ids. Entries are then re-emitted one by
        // one, those missing locally or not newer are dropped, and the rest are written one after
        // another by concatMapSingle.
        Observable updateTasks = SkuSetUtils.queryResponsesByIds(skuSetIds)
                .concatMapIterable(response -> ((SkuSetResponse) response).getResult())
                .toList()
                .map(networkResults -> mergeSkuSetList(skuSetIds, (List) networkResults))
                .flattenAsObservable(Functions.<List<SkuSetResponse.SkuSetEntry>>identity())
                .filter(skuSetEntry -> isSkuSetModified(localSkuSets, (SkuSetResponse.SkuSetEntry) skuSetEntry))
                .concatMapSingle(skuSetEntry -> updateSkuSetTask((SkuSetResponse.SkuSetEntry) skuSetEntry));
        // completes once every emitted update task has finished, ignoring the values
        Completable completable = updateTasks.ignoreElements();
        // doFinally logs the end marker whether the Completable completes, errors or is disposed.
        return completable.doFinally(() -> logQueryEnd());
    }

    /**
     * Returns networkResults unchanged and only logs the requested ids that got no entry. Example:
     * ids [A, B, C] with results for A and C leave remaining = [B], which is logged at info level.
     * Matching here is exact and removes one occurrence per entry, unlike the case-insensitive
     * match in isSameSkuSet.
     */
    private static List<SkuSetResponse.SkuSetEntry> mergeSkuSetList(List<String> skuSetIds,
                                                                    List<SkuSetResponse.SkuSetEntry> networkResults) {
        Log.println(3, TAG, "[queryForCacheFirstThenUpdate] getSkuSetList::size=" +
                networkResults.size());
        // Copies the ids because querySkuSetCache passes an ImmutableList, whose remove would
        // throw.
        List<String> remaining = new ArrayList<>(skuSetIds);

        for (SkuSetResponse.SkuSetEntry skuSetEntry : networkResults) {
            Log.println(3, TAG, "[queryForCacheFirstThenUpdate] getSkuSetList::skuSetId=" +
                    skuSetEntry.guid);
            remaining.remove(skuSetEntry.guid);
        }
        if (!remaining.isEmpty()) {
            Log.i(TAG, "[queryForCacheFirstThenUpdate] Can't get these SKU sets=" + remaining);
        }
        return networkResults;
    }

    /**
     * Keeps an entry only when a local set with the same id exists and the server's lastModified
     * is strictly greater. Example: server 200 against local 150 keeps it; 150 against 150 drops
     * it. With no matching local set a NoSuchElementException is thrown, and the catch turns it
     * and any other error into false, so a bad entry is filtered out instead of failing the
     * stream.
     */
    private static boolean isSkuSetModified(List<SkuSet> localSkuSetList,
                                            final SkuSetResponse.SkuSetEntry skuSetEntry) {
        try {
            Predicate sameSkuSet = skuSet -> isSameSkuSet(skuSetEntry, (SkuSet) skuSet);
            Iterator iterator = localSkuSetList.iterator();
            while (iterator.hasNext()) {
                Object candidate = iterator.next();
                if (sameSkuSet.apply(candidate)) {
                    SkuSet localSkuSet = (SkuSet) candidate;
                    // Only the first matching local set is compared.
                    return skuSetEntry.payload.lastModified > localSkuSet.getLastModified();
                }
            }
            throw new NoSuchElementException();

        } catch (Throwable error) {
            Log.d(TAG, "[queryForCacheFirstThenUpdate] rawData filtered, SKU set ID=" + skuSetEntry.guid, error);
            return false;
        }
    }

    /**
     * Ids are compared ignoring case, so a local id that differs from the server guid only in
     * letter case still matches.
     */
    private static boolean isSameSkuSet(SkuSetResponse.SkuSetEntry skuSetEntry, SkuSet skuSet) {
        return skuSet.getSkuSetId().equalsIgnoreCase(skuSetEntry.guid);
    }

    /**
     * onErrorReturn swaps a failed cache write for the entry's payload, so one bad entry does not
     * stop the remaining writes.
     */
    private static SingleSource updateSkuSetTask(SkuSetResponse.SkuSetEntry skuSetEntry) {
        return Single
                .just(skuSetEntry)
                .map(entry -> markSkuSetDownloaded(skuSetEntry))
                .onErrorReturn(error -> fallbackOnError(skuSetEntry, (Throwable) error));
    }

    private static void logQueryEnd() {
        Log.println(3, TAG, "[queryForCacheFirstThenUpdate] end");
    }

    /**
     * Stores the whole entry as JSON in a SKU_SET row in DOWNLOADED state; this is the form
     * updateSkuSetOnSdkInit parses back into a SkuSetEntry.
     */
    private static SkuSetResponse.SkuSetPayload markSkuSetDownloaded(SkuSetResponse.SkuSetEntry skuSetEntry) {
        CacheStrategyDao.addOrUpdate(new CacheStrategyDao.CacheStrategyRow(skuSetEntry.guid, CacheStrategyDao.CacheItemType.SKU_SET, GsonHolder.gson.toJson(skuSetEntry), CacheStrategyDao.CacheState.DOWNLOADED));
        return skuSetEntry.payload;
    }

    private static SkuSetResponse.SkuSetPayload fallbackOnError(SkuSetResponse.SkuSetEntry skuSetEntry, Throwable error) {
        Log.d(TAG, "[queryForCacheFirstThenUpdate] insertSkuSetIfNeed failed", error);
        return skuSetEntry.payload;
    }

    /**
     * The cache check and the ID lookup run right away on the calling thread; the network steps
     * run only when the Single is subscribed. It emits the given sku unchanged if a row already
     * exists or the server copy is not newer; otherwise it emits the Sku rebuilt from the
     * downloaded entity.
     */
    public static Single<Sku> downloadThenUpdate(Sku sku, Configuration.ImageSource imageSource, DownloadTaskCancelable networkTaskCancelable) {
        Log.println(3, TAG, "[downloadThenUpdateOnNextSdkInit] start id=" + sku.getSkuGuid());

        // The lookup and the DOWNLOADING insert run in one transaction, so the check and the claim
        // are committed together; a later call for the same guid finds the row and returns early.
        if ((Boolean) DBUtility.runInTransaction(CacheStrategyDao.getWritableDatabase(), () -> isDownloadCached(sku))) {
            Log.println(3, TAG, "download then update already in progress, doesn't need send task again, guid=" + sku.getSkuGuid());
            return Single.just(sku);
        }

        // Ids in the ID-system table that reference this SKU's guid are sent with the SKU type to
        // fetch ID-system data.
        List<String> sourceIds = new ArrayList<>(IdSystemInfoDao.getIdsByReferencedId(YMKDatabase.getReadableDatabase(), sku.getSkuGuid()));
        // The ID-system response is discarded; its success only gates the metadata query.
        // observeOn moves downloadSku and its database writes onto the io scheduler. Any error
        // deletes the row, so a later call is not stopped early by a stale claim.
        return IdSystemDataHelper.getIdSystemDataForCategory(networkTaskCancelable, sku.getType(), sourceIds)
                .flatMap(idSystemResponse -> getApplyEffectTask(sku))
                .observeOn(Schedulers.io())
                .flatMap(entity -> downloadSku(sku, imageSource, networkTaskCancelable, (SkuEntity) entity))
                .doOnError(throwable -> onDownloadFailed(sku, (Throwable) throwable))
                .doFinally(() -> logDownloadEndOnNextInit(sku));
    }

    /**
     * Returns true if any row exists for the guid, whatever its type or state; otherwise inserts a
     * placeholder SKU row in DOWNLOADING state and returns false.
     */
    private static Boolean isDownloadCached(Sku sku) {
        if (CacheStrategyDao.findByGuid(sku.getSkuGuid()).isPresent()) {
            return true;
        } else {
            CacheStrategyDao.addOrUpdate(new CacheStrategyDao.CacheStrategyRow(sku.getSkuGuid(), CacheStrategyDao.CacheItemType.SKU, "", CacheStrategyDao.CacheState.DOWNLOADING));
            return false;
        }
    }

    /**
     * Downloads only when the local lastModified is strictly below the server's: local 100 against
     * server 120 downloads, while 120 against 120 deletes the claimed row and returns the local
     * sku. On the download path the components are fetched at LOW priority; the row becomes
     * DOWNLOADED on success and is deleted on error.
     */
    private static SingleSource<Sku> downloadSku(Sku skuEntry, Configuration.ImageSource imageSource, DownloadTaskCancelable networkTaskCancelable, SkuEntity entity) {
        if (skuEntry.getLastModified() < entity.lastModified) {
            Log.println(3, TAG, "start download, guid=" + skuEntry.getSkuGuid());
            NetworkTaskManager.TaskPriority taskPriority = NetworkTaskManager.TaskPriority.LOW;
            Log.println(3, TAG, "[downloadSku] start id=" + entity.skuGUID);
            // fromCallable delays the row write until subscription, on the io scheduler chosen
            // upstream.
            return Single.fromCallable(() -> markDownloading(entity))
                    .flatMap(attachedEntity -> downloadSkuByProtocol(imageSource, networkTaskCancelable, taskPriority, (SkuEntity) attachedEntity))
                    .map(skuEntity -> ((SkuEntity) skuEntity).toSku())
                    .doOnSuccess(entry -> onDownloadSuccess((Sku) entry))
                    .doOnError(exception -> onProtocolDownloadFailed(entity, (Throwable) exception))
                    .doFinally(() -> logDownloadEnd(entity));
        } else {
            Log.println(3, TAG, "skip update, last modified date is the same between old and new metadata");
            removeCacheStrategy(skuEntry.getSkuGuid());
            return Single.just(skuEntry);
        }
    }

    /**
     * Builds protocol data for this one entity, downloads its components, then drops the list of
     * component ids and emits the entity so downloadSku can convert it with toSku.
     */
    private static SingleSource downloadSkuByProtocol(Configuration.ImageSource imageSource, DownloadTaskCancelable networkTaskCancelable, NetworkTaskManager.TaskPriority taskPriority, SkuEntity entity) {
        Log.println(3, TAG, "[downloadSkuByProtocolMethod] start id=" + entity.skuGUID);
        return Single.just(SkuDataForProtocol.fromSkus(Collections.singleton(entity), imageSource))
                .flatMap(skuDataForProtocol -> downloadWithProtocol(entity, taskPriority, networkTaskCancelable, (SkuDataForProtocol) skuDataForProtocol))
                .map(skuDataForProtocol -> identitySku(entity))
                .doFinally(() -> logProtocolDownloadEnd(entity));
    }

    private static SkuEntity identitySku(SkuEntity entry) {
        return entry;
    }

    /**
     * Writes the entity's JSON into a SKU row in DOWNLOADING state via addOrUpdate;
     * updateSkuOnSdkInit reads this form back with SkuEntity.fromJson.
     */
    private static SkuEntity markDownloading(SkuEntity entry) {
        CacheStrategyDao.addOrUpdate(new CacheStrategyDao.CacheStrategyRow(entry.skuGUID, CacheStrategyDao.CacheItemType.SKU, GsonHolder.gson.toJson(entry), CacheStrategyDao.CacheState.DOWNLOADING));
        return entry;
    }

    private static void logProtocolDownloadEnd(SkuEntity entity) {
        Log.println(3, TAG, "[downloadSkuByProtocolMethod] end id=" + entity.skuGUID);
    }

    /**
     * Components download one at a time in list order; the first failure ends the list with that
     * error, and later components are not started.
     */
    private static SingleSource downloadWithProtocol(SkuEntity entity, NetworkTaskManager.TaskPriority taskPriority, DownloadTaskCancelable networkTaskCancelable, SkuDataForProtocol skuData) {
        return Observable.fromIterable(skuData.downloadComponents)
                .concatMapSingle(downloadComponent -> downloadWithComponent(entity, taskPriority, networkTaskCancelable, (SkuDataForProtocol.DownloadComponent) downloadComponent))
                .toList();
    }

    /**
     * Each component's Completable becomes a Single of its id, so the list holds the ids of
     * finished components.
     */
    private static SingleSource downloadWithComponent(SkuEntity entity, NetworkTaskManager.TaskPriority taskPriority, DownloadTaskCancelable networkTaskCancelable, SkuDataForProtocol.DownloadComponent downloadComponent) {
        return downloadComponent
                .download(entity.skuGUID, taskPriority, networkTaskCancelable)
                .toSingleDefault(downloadComponent.getId());
    }

    /**
     * Deleting the row means a failed download leaves no content behind for the SDK-init update to
     * apply.
     */
    private static void onProtocolDownloadFailed(SkuEntity entity, Throwable error) {
        Log.d(TAG, "[downloadSku] failed, try to remove failed data, guid=" + entity.skuGUID, error);
        removeCacheStrategy(entity.skuGUID);
        Log.i(TAG, "[downloadSku] done for remove failed data, guid=" + entity.skuGUID);
    }

    private static void onDownloadFailed(Sku sku, Throwable error) {
        Log.w(TAG, " remove CacheStrategyForCacheFirstThenUpdate table guid=" + sku.getSkuGuid(), error);
        removeCacheStrategy(sku.getSkuGuid());
    }

    private static void removeCacheStrategy(String guid) {
        Log.println(3, TAG, " remove CacheStrategyForCacheFirstThenUpdate table guid=" + guid);
        CacheStrategyDao.deleteByGuid(guid);
    }

    /**
     * Only the state changes; the JSON written by markDownloading stays as the content to apply on
     * a later init.
     */
    private static void onDownloadSuccess(Sku entry) {
        Log.println(3, TAG, "[downloadSku] success " + entry.getSkuGuid());
        CacheStrategyDao.updateState(entry.getSkuGuid(), CacheStrategyDao.CacheState.DOWNLOADED);
    }

    private static void logDownloadEnd(SkuEntity skuEntity) {
        Log.println(3, TAG, "[downloadSku] end id=" + skuEntity.skuGUID);
    }

    private static void logDownloadEndOnNextInit(Sku sku) {
        Log.println(3, TAG, "[downloadThenUpdateOnNextSdkInit] end id=" + sku.getSkuGuid());
    }

    /**
     * Background SKUs, matched by exact string comparison of the type, use a separate metadata
     * query; every other type uses the generic SKU metadata query.
     */
    private static SingleSource getApplyEffectTask(Sku sku) {
        if (sku.getType().equals(SkuBeautyMode.FeatureType.BACKGROUND.toString())) {
            return ApplyEffectUtility.queryBackgroundSingle(sku.getSkuGuid());
        }
        return ApplyEffectUtility.querySkuMetadataSingle(sku.getSkuGuid());
    }
    private SkuCacheStrategyHelper() {
    }

    // on sdk init

    public static void updateSkuSetOnSdkInit(CacheStrategyDao.CacheStrategyRow row) {
        // Parsing and the database writes below run synchronously, so callers must be on a worker
        // thread.
        ThreadAssertions.assertWorkerThread();
        try {
            Log.println(3, TAG, "[updateSkuSetOnSdkInit] start update SKU set guid=" + row.guid);
            SkuSetResponse.SkuSetEntry skuSetEntry = GsonHolder.gson.fromJson(row.jsonString, SkuSetResponse.SkuSetEntry.class);
            final SQLiteDatabase sqLiteDatabase = YMKDatabase.getWritableDatabase();
            // The template-cache delete and insert run in one transaction so they are applied
            // together.
            DBUtility.runInTransaction(sqLiteDatabase, () -> insertSkuSetData(sqLiteDatabase, skuSetEntry));
        } catch (Throwable error) {
            Log.d(TAG, "[updateSkuSetOnSdkInit] failed while update SKU set data, row=" + row, error);
        } finally {
            Log.println(3, TAG, "[updateSkuSetOnSdkInit] remove guid=" + row.guid + " from CacheStrategyForCacheFirstThenUpdate table");
            // Deleting in finally drops a row that cannot be parsed or applied, so it is not tried
            // again on the next init.
            CacheStrategyDao.deleteByGuid(row.guid);
        }
        Log.println(3, TAG, "[updateSkuSetOnSdkInit] end SKU set guid=" + row.guid);
    }

    private static void insertSkuSetData(SQLiteDatabase sqLiteDatabase, SkuSetResponse.SkuSetEntry skuSetEntry) {
        // Deleting by guid first means the insert replaces any earlier cache entry for the set.
        TemplateCacheDao.deleteByGuid(sqLiteDatabase, skuSetEntry.guid);
        TemplateCacheDao.insert(sqLiteDatabase, skuSetEntry.payload, false);
    }

    public static void updateSkuOnSdkInit(CacheStrategyDao.CacheStrategyRow row, Configuration.ImageSource imageSource) {
        ThreadAssertions.assertWorkerThread();
        try {
            Log.println(3, TAG, "[updateSkuOnSdkInit] start update SKU guid=" + row.guid);
            SkuEntity entity = SkuEntity.fromJson(row.jsonString);
            // Existing cached data for the id is cleared before saveToDatabase writes the new
            // content.
            CacheCleaner.deleteById(entity.skuGUID, true);
            Log.println(3, TAG, "[updateByProtocolMethod] start");
            SkuDataForProtocol skuDataForProtocol = SkuDataForProtocol.fromSkus(Collections.singleton(entity), imageSource);
            Log.println(3, TAG, "[updateByProtocolMethod] insert content");
            skuDataForProtocol.saveToDatabase();
            Log.println(3, TAG, "[updateByProtocolMethod] end");
        } catch (Throwable error) {
            Log.d(TAG, "[updateSkuOnSdkInit] sfailed while update SKU data, row=" + row, error);
        } finally {
            Log.println(3, TAG, "[updateSkuOnSdkInit] sremove guid=" + row.guid + " from CacheStrategyForCacheFirstThenUpdate table");
            // As on the SKU-set path, the row is removed even when parsing or saving failed.
            CacheStrategyDao.deleteByGuid(row.guid);
        }
        Log.println(3, TAG, "[updateSkuOnSdkInit] end SKU guid=" + row.guid);
    }
}
