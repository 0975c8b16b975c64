/*
 * Stateless shared RxJava function that maps each SkuResult through SkuHandler.extractSkuResult;
 * SkuResultFunction takes the same input but calls convertSkuResult instead.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.sku.SkuResult;

import io.reactivex.functions.Function;

final class SkuResultBFunction implements Function { 
  private static final SkuResultBFunction INSTANCE = new SkuResultBFunction();
  public static Function get() { return SkuResultBFunction.INSTANCE; }
  private SkuResultBFunction() {}
  @Override public final Object apply(Object skuResult) { return SkuHandler.extractSkuResult((SkuResult)skuResult); }
  
}
