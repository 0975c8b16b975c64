package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.sku.SkuResult;

import Functions2.Function5;

/**
 * Takes the same SkuResult input as SkuResultFunction but delegates to extractSkuResult instead of
 * convertSkuResult.
 */
final class SkuResultBFunction implements Function5 { 
  private static final SkuResultBFunction INSTANCE = new SkuResultBFunction();
  public static Function5 get() { return SkuResultBFunction.INSTANCE; }
  private SkuResultBFunction() {}
  @Override public final Object apply(Object skuResult) { return SkuHandler.extractSkuResult((SkuResult)skuResult); }
  
}
