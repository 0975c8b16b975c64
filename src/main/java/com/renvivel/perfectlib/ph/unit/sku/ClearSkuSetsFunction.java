package com.renvivel.perfectlib.ph.unit.sku;

import java.util.List;

final class ClearSkuSetsFunction implements tk.e_2 {
  private static final ClearSkuSetsFunction INSTANCE = new ClearSkuSetsFunction();

  private ClearSkuSetsFunction() {
  }

  public static tk.e_2 getInstance() {
    return INSTANCE;
  }

  /**
   * Deletes nothing. It turns one batch of IDs into a cached SKU set request.
   */
  @Override
  public final Object apply(Object skuSetIds) {
    return SkuSetUtils.queryCachedSkuSetList((List) skuSetIds);
  }
}
