/*
 * Stateless shared RxJava function that returns a SkuSetResponse's payloads; queryAndSyncToDB uses
 * it in flatMapIterable so every batch's payloads merge into one stream.
 */
package com.renvivel.perfectlib.ph.unit.sku;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.SkuSetResponse;

final class ExtractBodyFunction implements io.reactivex.functions.Function {
  private static final ExtractBodyFunction INSTANCE = new ExtractBodyFunction();

  private ExtractBodyFunction() {
  }

  public static io.reactivex.functions.Function getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object skuSetResponse) {
    return ((SkuSetResponse) skuSetResponse).getPayloads();
  }
}
