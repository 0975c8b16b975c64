/*
 * Fetches SKU sets from the server and syncs them into the local database as RxJava chains, with
 * helpers that parse SKU item IDs and classify beauty modes. queryAndSyncSkuSetList gets the ID
 * list. queryAndSyncToDB then requests the sets in batches of 30, flattens their payloads and
 * checks that every requested ID came back. It then downloads ID-system data for their supported
 * patterns and finally hands the payloads to TemplateCacheDao. The small function and action
 * classes in this package are the steps of those chains and call back into the static methods
 * here.
 */
package com.renvivel.perfectlib.ph.unit.sku;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renvivel.common.concurrent.ThreadAssertions;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.hc.database.ymk.BaseDao;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSet;
import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.IdSystemDataHelper;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.SkuSetListResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.SkuSetResponse;
import com.renvivel.perfectlib.ph.template.TemplateCacheDao;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ph.utility.networkcache.NetworkRequestBuilders;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.google.common.base.Optional;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SkuSetUtils {
  /**
   * Group 1 is everything before a trailing _sp_ with at least two digits: "abc_sp_01" gives
   * "abc", while "abc_sp_1" does not match; the greedy prefix makes "x_sp_01_sp_02" give
   * "x_sp_01".
   */
  private static final Pattern SP_SUFFIX_PATTERN = Pattern.compile("^(.*)_sp_\\d{2,}$");
  /**
   * Same rule for a trailing _ws_ suffix, so "abc_ws_12" gives "abc".
   */
  private static final Pattern WS_SUFFIX_PATTERN = Pattern.compile("^(.*)_ws_\\d{2,}$");

  /**
   * Keeps the response order and any duplicate IDs.
   */
  public static List getSkuSetIds(SkuSetListResponse skuSetListResponse) {
    final List skuSetIds = new ArrayList();
    for (SkuSetListResponse.SkuSetItem item : skuSetListResponse.getResult()) {
      skuSetIds.add(item.skuSetId);
    }
    return skuSetIds;
  }

  /**
   * Throws IllegalArgumentException when the set is not cached. Otherwise it builds a Sku with the
   * fixed GUID "SKU_SET_SKU_ID", copying the set's type, last-modified value and vendor.
   */
  public static Sku buildSkuSetSku(String skuSetId) {
    Optional<SkuSet> optSkuSet = TemplateCacheDao.findSkuSetById(skuSetId);
    if (!optSkuSet.isPresent()) throw new IllegalArgumentException("Can't find skuSet, id=" + skuSetId);
    SkuSet skuSet = optSkuSet.get();
    return Sku.builder().setSkuGuid("SKU_SET_SKU_ID").setType(skuSet.getType()).setLastModified(skuSet.getLastModified()).setVendor(skuSet.getVendor()).build();
  }

  public static String stripSkuSetSuffix(String skuItemId) {
    // strips a trailing _sp_NN or _ws_NN suffix, or everything from "_lk_" on
    Matcher matcher = SP_SUFFIX_PATTERN.matcher(skuItemId);
    // The _sp_ suffix is tested before _ws_, and both before _lk_, so "a_lk_b_sp_01" loses only
    // "_sp_01".
    if (matcher.matches()) {
      return matcher.group(1);
    }

    matcher = WS_SUFFIX_PATTERN.matcher(skuItemId);
    if (matcher.matches()) {
      return matcher.group(1);
    }

    if (containsLinkMarker(skuItemId)) {
      final String[] tokens = skuItemId.split("_lk_");
      // Only an exact two-way split is trusted: "a_lk_b" gives "a" and "_lk_b" gives an empty
      // string. "a_lk_b_lk_c" splits three ways and is returned unchanged after logging. "a_lk_"
      // also comes back unchanged, because split drops the trailing empty token and leaves one.
      if (tokens.length == 2) {
        skuItemId = tokens[0];
      } else {
        Log.println(3, "SkuSetUnit", "Unexpected tokens from : " + skuItemId);
      }
    }

    return skuItemId;
  }

  /**
   * Mirrors stripSkuSetSuffix: "a_lk_b" gives "b", and any ID without exactly two tokens gives an
   * empty string.
   */
  public static String extractLinkSuffix(String skuItemId) {
    if (containsLinkMarker(skuItemId)) {
      final String[] tokens = skuItemId.split("_lk_");
      if (tokens.length == 2) {
        return tokens[1];
      } else {
        Log.println(3, "SkuSetUnit", "Unexpected tokens from : " + skuItemId);
      }
    }
    return "";
  }

  /**
   * Deduplicates pattern GUIDs across modes, keeping the first mode seen. A HashMultimap does not
   * fix key order, so a GUID listed under two modes may be tagged with either.
   */
  private static List<TemplateUtils.CategoryInfo> buildSkuItems(Multimap<BeautyMode, String> patternGuidsPerBeautyMode) {
    final List<TemplateUtils.CategoryInfo> skuItems = new ArrayList<>();
    final Set<String> visitedSkuItems = new HashSet<>();
    for (BeautyMode mode : patternGuidsPerBeautyMode.keySet()) {
      for (String skuItem : patternGuidsPerBeautyMode.get(mode)) {
        if (visitedSkuItems.contains(skuItem)) continue;
        visitedSkuItems.add(skuItem);
        skuItems.add(new TemplateUtils.CategoryInfo(skuItem, TemplateUtils.CategoryInfo.SourceKind.ID_SYSTEM, mode, YMKPrimitiveData.SourceType.DOWNLOAD));
      }
    }
    return skuItems;
  }

  public static void logGetSkuSetIdsEnd() {
    Log.println(3, "SkuSetUnit", "[getSkuSetIDListFromServer] end");
  }

  public static void logQuerySkuSetListEnd() {
    Log.println(3, "SkuSetUnit", "[querySkuSetListAndInsertToDB] end");
  }

  public static Completable queryAndSyncSkuSetList(DownloadTaskCancelable cancelable) {
    Log.println(3, "SkuSetUnit", "[querySkuSetListAndInsertToDB] start");
    // The fetched IDs are synced with deletion of other sets. The resulting payload list is
    // discarded, and the end log runs however the chain ends.
    return fetchSkuSetIdList()
        .flatMap(QueryTemplateByLinkFunction.create(cancelable))
        .ignoreElement()
        .doFinally(LogSkuSetListEndRunnable.getInstance());
  }

  // queries the SKU sets with the given IDs in batches of 30
  public static Observable<SkuSetResponse> queryResponsesByIds(List<String> skuSetIds) {
    // Lists.partition cuts 65 IDs into views of 30, 30 and 5. concatMap subscribes one batch
    // request at a time and keeps batch order. An empty ID list makes no request and completes
    // empty.
    List<List<String>> partitions = Lists.partition(skuSetIds, 30);
    return Observable.fromIterable(partitions)
        .concatMap(ClearSkuSetsFunction.getInstance());
  }

  public static Single<List<String>> fetchSkuSetIdList() {
    // fetch SKU sets IDs from server
    Log.println(3, "SkuSetUnit", "[getSkuSetIDListFromServer] start");
    // The start log is written when this method is called, not on subscription, so it can appear
    // well before the request runs.
    return new NetworkRequestBuilders.SkuSetListRequestBuilder().build()
        .map(FetchIdsFunction.getInstance())
        .doFinally(LogGetSkuSetIdsEndRunnable.getInstance());
  }

  public static ObservableSource queryCachedSkuSetList(List skuSetIds) {
    // One request per batch; the Single becomes an Observable so concatMap can chain the batches.
    return new NetworkRequestBuilders.SkuSetByGuidRequestBuilder(skuSetIds).build().toObservable();
  }

  /**
   * Fetches the SKU sets whose IDs are given, downloads the ID-system data of their
   * supported patterns and syncs the SKU sets to the DB.
   *
   * @param skuSetIds        SKU sets to query and update.
   * @param deleteOtherAfter whether SKU sets other than the given ones are removed.
   * @param cancelable       task cancelable
   */
  public static Single<List<SkuSetResponse.SkuSetPayload>> queryAndSyncToDB(final List<String> skuSetIds, final boolean deleteOtherAfter,
                                    final DownloadTaskCancelable cancelable) {
    Log.println(3, "SkuSetUnit", "[queryAndSyncToDB] start::skuSetIds=" + skuSetIds + ", removeOtherIds=" + deleteOtherAfter);
    // A failing batch fails the whole Single. Payloads from all batches are collected into one
    // list and checked against the original IDs in syncSkuSetsToDb.
    return queryResponsesByIds(skuSetIds)
        .flatMapIterable(ExtractBodyFunction.getInstance())
        .toList()
        .flatMap(SyncSkuSetsFunction.create(skuSetIds, cancelable, deleteOtherAfter))
        .doFinally(LogQueryAndSyncEndRunnable.getInstance());
  }

  public static void logQueryAndSyncEnd() {
    Log.println(3, "SkuSetUnit", "[queryAndSyncToDB] end");
  }

  /**
   * Runs inside evictAll's transaction. SkuSet and SkuSetItem are deleted through their mutable
   * table names before any thread assertion. Failures deleting the pattern and wearing-style
   * tables are logged and rethrown, so the transaction sees the error.
   */
  public static void clearSkuSetTables(SQLiteDatabase db) {
    db.delete(YMKDatabase.getMutableTableName(db, "SkuSet"), null, null);
    db.delete(YMKDatabase.getMutableTableName(db, "SkuSetItem"), null, null);
    ThreadAssertions.assertWorkerThread();
    try {
      BaseDao.deleteAll(db, "SkuSetSupportedPattern");
    } catch (Throwable e) {
      Log.error("SkuSetSupportedPatternDao", "[deleteAll] failed", e);
      throw e;
    }
    ThreadAssertions.assertWorkerThread();
    try {
      BaseDao.deleteAll(db, "SkuSetWearingStyle");
    } catch (Throwable e) {
      Log.error("SkuSetWearingStyleDao", "[deleteAll] failed", e);
      throw e;
    }
  }

  public static SingleSource queryAndSyncSkuSets(DownloadTaskCancelable cancelable, List skuSetIds) {
    // Adapter for QueryTemplateByLinkFunction that reorders arguments and always deletes SKU sets
    // not in the list.
    return queryAndSyncToDB(skuSetIds, true, cancelable);
  }

  public static SingleSource syncSkuSetsToDb(List skuSetIds, DownloadTaskCancelable cancelable, final boolean deleteOtherAfter,
                                   final List skuSetList) {
    Log.println(3, "SkuSetUnit", "[queryAndSyncToDB] getSkuSetList::size=" + skuSetList.size());
    // Starts as a copy of the requested IDs, and each payload removes one occurrence. Requesting
    // [A, B, C] and receiving A and C leaves [B]. A requested ID listed twice but returned once
    // also stays. Returned IDs that were not requested are ignored.
    final ArrayList missingIds = new ArrayList(skuSetIds);
    final HashMultimap<BeautyMode, String> beautyModeToPatternGuidMap = HashMultimap.create();
    for (SkuSetResponse.SkuSetPayload skuSet : (List<SkuSetResponse.SkuSetPayload>) skuSetList) {
      Log.println(3, "SkuSetUnit", "[queryAndSyncToDB] " + "getSkuSetList::skuSetId=" + skuSet.skuSetId);
      missingIds.remove(skuSet.skuSetId);
      // The multimap is a set per mode, so a pattern GUID repeated across sets of the same type is
      // stored once.
      beautyModeToPatternGuidMap.putAll(
          BeautyMode.valueOfSkuFeatureType(skuSet.type), skuSet.getSupportedPatternGuids());
    }
    if (!missingIds.isEmpty()) {
      Log.error("SkuSetUnit", "[queryAndSyncToDB] Can't get these SKU sets=" + missingIds);
      // Thrown inside the flatMap, so the Single from queryAndSyncToDB errors and no ID-system
      // download or DB sync starts.
      throw new RuntimeException("Can't get these SKU sets=" + missingIds);
    }

    // ID-system data for every distinct pattern downloads at LOW priority under the caller's
    // cancelable. Only after it succeeds is the payload list written through queryTemplateSkuSets.
    // The payload list is then emitted as the result.
    return IdSystemDataHelper.getDownloadIdSystemSingle(buildSkuItems(
        beautyModeToPatternGuidMap), "", NetworkTaskManager.TaskPriority.LOW, cancelable)
        .flatMapCompletable(QueryTemplateSkuSetsFunction.create(skuSetList, deleteOtherAfter))
        .toSingleDefault(skuSetList);
  }

  public static boolean isLipStickMode(BeautyMode beautyMode) {
    switch (beautyMode) {
      case LIP_STICK:
        return true;
      default:
        return false;
    }
  }

  public static CompletableSource queryTemplateSkuSets(List skuSetIds, boolean removeOtherIds) {
    return TemplateCacheDao.queryCachedSkuSets(skuSetIds, removeOtherIds);
  }

  /**
   * The end log is written only if runInTransaction returns normally.
   */
  public static void evictAll(final SQLiteDatabase readableDatabase) {
    Log.println(3, "SkuSetUnit", "[evictAll] start");
    DBUtility.runInTransaction(readableDatabase,
        EvictAllRunnable.create(readableDatabase));
    Log.println(3, "SkuSetUnit", "[evictAll] end");
  }

  public static boolean isEyeOrHairMode(BeautyMode beautyMode) {
    switch (beautyMode) {
      case EYE_SHADOW:
      case EYE_LINES:
      case HAIR_DYE:
        return true;
      default:
        return false;
    }
  }

  public static boolean isValidSkuSetId(String skuSetId) {
    // TextUtils.isEmpty accepts null, so null, "" and the literal "N/A" all count as invalid.
    return !TextUtils.isEmpty(skuSetId) && !"N/A".equals(skuSetId);
  }

  public static final boolean containsLinkMarker(String skuSetId) {
    // A plain substring test, so "_lk_" anywhere in the ID counts.
    return skuSetId.contains("_lk_");
  }
}
