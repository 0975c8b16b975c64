/*
 * Stateless shared RxJava function that turns one list of SKU-set IDs into the request observable
 * from SkuSetUtils.queryCachedSkuSetList; queryResponsesByIds applies it once per batch.
 */
package com.renvivel.perfectlib.ph.unit.sku;

import java.util.List;

final class ClearSkuSetsFunction implements io.reactivex.functions.Function {
  private static final ClearSkuSetsFunction INSTANCE = new ClearSkuSetsFunction();

  private ClearSkuSetsFunction() {
  }

  public static io.reactivex.functions.Function getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object skuSetIds) {
    return SkuSetUtils.queryCachedSkuSetList((List) skuSetIds);
  }
}
