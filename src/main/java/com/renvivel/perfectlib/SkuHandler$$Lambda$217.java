/*
 * Guava Predicate that decides whether a SkuDetailResult.SkuDetail passes by handing it, with the
 * Map captured at creation, to SkuHandler.filterSkuDetail.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuDetailResult;
import com.google.common.base.Predicate;

import java.util.Map;

final class SkuHandler$$Lambda$217 implements Predicate {
   /**
    * The constructor stores the caller's map itself, so its current contents at test time, not at
    * creation, drive the result.
    */
   private final Map skuMap;

   private SkuHandler$$Lambda$217(Map skuMap) {
      this.skuMap = skuMap;
   }

   public static Predicate create(Map skuMap) {
      return new SkuHandler$$Lambda$217(skuMap);
   }

   @Override
   public final boolean apply(Object detail) {
      return SkuHandler.filterSkuDetail(this.skuMap, (SkuDetailResult.SkuDetail)detail);
   }
}
