/*
 * Maps a SkuDetailResult.SkuDetail to the result of SkuHandler.skuDetailKey, exposed as a single
 * shared Guava Function instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuDetailResult;
import com.google.common.base.Function;

final class SkuHandler$$Lambda$215 implements Function {
   private static final SkuHandler$$Lambda$215 instance = new SkuHandler$$Lambda$215();

   private SkuHandler$$Lambda$215() {
   }

   public static Function getInstance() {
      return instance;
   }

   @Override
   public final Object apply(Object detail) {
      // The cast fails with ClassCastException for any other type, and a null argument reaches
      // skuDetailKey as null.
      return SkuHandler.skuDetailKey((SkuDetailResult.SkuDetail)detail);
   }
}
