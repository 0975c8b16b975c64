package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.sku.SkuResult;

import Functions2.Function5;

/**
 * Stateless singleton that calls convertSkuResult. SkuResultBFunction takes the same input but
 * calls extractSkuResult.
 */
final class SkuResultFunction implements Function5 { 
  private static final SkuResultFunction INSTANCE = new SkuResultFunction();
  public static Function5 get() { return SkuResultFunction.INSTANCE; }
  private SkuResultFunction() {}
  @Override public final Object apply(Object skuResult) { return SkuHandler.convertSkuResult((SkuResult)skuResult); }
}
