/*
 * Stateless shared RxJava function that maps each SkuResult through SkuHandler.convertSkuResult,
 * whereas the B variant calls extractSkuResult; input that is not a SkuResult throws
 * ClassCastException.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.sku.SkuResult;

import io.reactivex.functions.Function;

final class SkuResultFunction implements Function { 
  private static final SkuResultFunction INSTANCE = new SkuResultFunction();
  public static Function get() { return SkuResultFunction.INSTANCE; }
  private SkuResultFunction() {}
  @Override public final Object apply(Object skuResult) { return SkuHandler.convertSkuResult((SkuResult)skuResult); }
}
