/*
 * Stateless shared Guava function that turns each SkuSetResponse.SkuItemRef into whatever
 * SkuHandler.convertSkuItemRef returns; other input throws ClassCastException.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.SkuSetResponse;
import com.google.common.base.Function;

final class SkuItemRefFunction implements Function { 
  private static final SkuItemRefFunction INSTANCE = new SkuItemRefFunction();
  private SkuItemRefFunction() {}
  
  public static Function get() { return SkuItemRefFunction.INSTANCE; }
  
  @Override public final Object apply(Object o) { return SkuHandler.convertSkuItemRef((SkuSetResponse.SkuItemRef)o); }
}
