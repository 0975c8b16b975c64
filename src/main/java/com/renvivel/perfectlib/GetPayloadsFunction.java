package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.SkuSetResponse;

import Functions2.Function5;

final class GetPayloadsFunction implements Function5 { 
  private static final GetPayloadsFunction INSTANCE = new GetPayloadsFunction();
  public static Function5 get() { return GetPayloadsFunction.INSTANCE; }
  private GetPayloadsFunction() {}
  /**
   * Calls getPayloads directly instead of going through SkuHandler. A null response throws
   * NullPointerException.
   */
  @Override public final Object apply(Object skuSetResponse) { return ((SkuSetResponse) skuSetResponse).getPayloads(); }
}
