package com.renvivel.perfectlib.ph.unit.sku;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.SkuSetResponse;

final class ExtractBodyFunction implements tk.e_2 {
  private static final ExtractBodyFunction INSTANCE = new ExtractBodyFunction();

  private ExtractBodyFunction() {
  }

  public static tk.e_2 getInstance() {
    return INSTANCE;
  }

  /**
   * Maps one batch response to its payloads. Any input that isn't a SkuSetResponse throws
   * ClassCastException.
   */
  @Override
  public final Object apply(Object skuSetResponse) {
    return ((SkuSetResponse) skuSetResponse).getPayloads();
  }
}
