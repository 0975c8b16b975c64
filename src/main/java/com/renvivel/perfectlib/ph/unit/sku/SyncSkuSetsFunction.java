/*
 * RxJava function that keeps the requested IDs, a cancelable and the delete-others flag.
 * queryAndSyncToDB applies it to the collected payload list, and it returns the Single from
 * SkuSetUtils.syncSkuSetsToDb. That Single errors when any requested ID is missing, or else runs
 * the ID-system download and the DB sync.
 */
package com.renvivel.perfectlib.ph.unit.sku;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.List;

final class SyncSkuSetsFunction implements io.reactivex.functions.Function {
  private final List skuSetIds;
  private final DownloadTaskCancelable cancelable;
  private final boolean removeOtherIds;

  public static io.reactivex.functions.Function create(List skuSetIds, DownloadTaskCancelable cancelable, boolean removeOtherIds) {
    return new SyncSkuSetsFunction(skuSetIds, cancelable, removeOtherIds);
  }

  private SyncSkuSetsFunction(List skuSetIds, DownloadTaskCancelable cancelable, boolean removeOtherIds) {
    this.skuSetIds = skuSetIds;
    this.cancelable = cancelable;
    this.removeOtherIds = removeOtherIds;
  }

  @Override
  public final Object apply(Object skuSetPayloadList) {
    // The raw list cast is unchecked; syncSkuSetsToDb then treats each element as a SkuSetPayload.
    return SkuSetUtils.syncSkuSetsToDb(skuSetIds, cancelable, removeOtherIds, (List) skuSetPayloadList);
  }
}
