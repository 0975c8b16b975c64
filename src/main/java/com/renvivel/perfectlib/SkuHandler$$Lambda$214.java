/*
 * Maps a SkuQueryResult.SkuQueryEntry to whatever SkuHandler.queryEntryGuid returns, packaged as a
 * Guava Function with one shared stateless instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuQueryResult;
import com.google.common.base.Function;

final class SkuHandler$$Lambda$214 implements Function {
   private static final SkuHandler$$Lambda$214 instance = new SkuHandler$$Lambda$214();

   private SkuHandler$$Lambda$214() {
   }

   public static Function getInstance() {
      return instance;
   }

   @Override
   public final Object apply(Object entry) {
      // A non-entry argument throws ClassCastException here, while null passes the cast unchanged.
      return SkuHandler.queryEntryGuid((SkuQueryResult.SkuQueryEntry)entry);
   }
}
