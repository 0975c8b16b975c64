/*
 * RxJava Predicate, one shared instance, that keeps or drops each SkuSetResponse.SkuSetPayload
 * according to SkuHandler.filterSyncPayload.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.SkuSetResponse;
import io.reactivex.functions.Predicate;

final class SkuHandler$$Lambda$227 implements Predicate {
   private static final SkuHandler$$Lambda$227 instance = new SkuHandler$$Lambda$227();

   private SkuHandler$$Lambda$227() {
   }

   public static Predicate getInstance() {
      return instance;
   }

   @Override
   public final boolean test(Object payload) {
      // Items of any other type throw ClassCastException instead of being filtered out.
      return SkuHandler.filterSyncPayload((SkuSetResponse.SkuSetPayload)payload);
   }
}
