/*
 * Maps a SkuSetResponse.SkuItemRef to the key from SkuHandler.payloadMapKey, as one shared Guava
 * Function instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.SkuSetResponse;
import com.google.common.base.Function;

final class SkuHandler$$Lambda$230 implements Function {
   private static final SkuHandler$$Lambda$230 instance = new SkuHandler$$Lambda$230();

   private SkuHandler$$Lambda$230() {
   }

   public static Function getInstance() {
      return instance;
   }

   @Override
   public final Object apply(Object item) {
      // A null item passes the cast and reaches payloadMapKey as null.
      return SkuHandler.payloadMapKey((SkuSetResponse.SkuItemRef)item);
   }
}
