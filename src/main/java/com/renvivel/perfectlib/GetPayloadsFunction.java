/*
 * Stateless shared RxJava function that maps each SkuSetResponse to its getPayloads() value; any
 * other input type throws ClassCastException at apply time.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.SkuSetResponse;

import io.reactivex.functions.Function;

final class GetPayloadsFunction implements Function { 
  private static final GetPayloadsFunction INSTANCE = new GetPayloadsFunction();
  public static Function get() { return GetPayloadsFunction.INSTANCE; }
  private GetPayloadsFunction() {}
  @Override public final Object apply(Object skuSetResponse) { return ((SkuSetResponse) skuSetResponse).getPayloads(); }
}
