/*
 * RxJava function that keeps a list and a flag and ignores its own input. It returns the
 * completable from SkuSetUtils.queryTemplateSkuSets. syncSkuSetsToDb creates it with the payload
 * list, as the last step after ID-system data has downloaded.
 */
package com.renvivel.perfectlib.ph.unit.sku;

import java.util.List;

final class QueryTemplateSkuSetsFunction implements io.reactivex.functions.Function {
  private final List skuSetIds;
  private final boolean removeOtherIds;

  public static io.reactivex.functions.Function create(List skuSetIds, boolean removeOtherIds) {
    return new QueryTemplateSkuSetsFunction(skuSetIds, removeOtherIds);
  }

  private QueryTemplateSkuSetsFunction(List skuSetIds, boolean removeOtherIds) {
    this.skuSetIds = skuSetIds;
    this.removeOtherIds = removeOtherIds;
  }

  @Override
  public final Object apply(Object o) {
    return SkuSetUtils.queryTemplateSkuSets(skuSetIds, removeOtherIds);
  }
}
