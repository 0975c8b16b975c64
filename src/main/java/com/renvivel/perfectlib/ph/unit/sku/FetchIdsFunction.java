/*
 * Stateless shared RxJava function that maps a SKU-set list response to its IDs through
 * SkuSetUtils.getSkuSetIds; fetchSkuSetIdList applies it to the server reply.
 */
package com.renvivel.perfectlib.ph.unit.sku;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.SkuSetListResponse;

final class FetchIdsFunction implements io.reactivex.functions.Function {
  private static final FetchIdsFunction INSTANCE = new FetchIdsFunction();

  private FetchIdsFunction() {
  }

  public static io.reactivex.functions.Function getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object skuSetListResponse) {
    return SkuSetUtils.getSkuSetIds((SkuSetListResponse) skuSetListResponse);
  }
}
