/*
 * RxJava function that keeps a cancelable and, given the fetched SKU-set IDs, starts
 * SkuSetUtils.queryAndSyncSkuSets. That call syncs those sets and deletes all others;
 * queryAndSyncSkuSetList uses it after fetching the ID list.
 */
package com.renvivel.perfectlib.ph.unit.sku;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.List;

final class QueryTemplateByLinkFunction implements io.reactivex.functions.Function {
  private final DownloadTaskCancelable cancelable;

  public static io.reactivex.functions.Function create(DownloadTaskCancelable cancelable) {
    return new QueryTemplateByLinkFunction(cancelable);
  }

  private QueryTemplateByLinkFunction(DownloadTaskCancelable cancelable) {
    this.cancelable = cancelable;
  }

  @Override
  public final Object apply(Object skuSetIds) {
    return SkuSetUtils.queryAndSyncSkuSets(cancelable, (List) skuSetIds);
  }
}
