/*
 * RxJava Consumer, one shared instance, that passes each Boolean result to
 * SkuHandler.logSkuSetNeedsUpdate.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkuHandler$$Lambda$229 implements Consumer {
   private static final SkuHandler$$Lambda$229 instance = new SkuHandler$$Lambda$229();

   private SkuHandler$$Lambda$229() {
   }

   public static Consumer getInstance() {
      return instance;
   }

   @Override
   public final void accept(Object result) {
      // Non-Boolean items throw ClassCastException.
      SkuHandler.logSkuSetNeedsUpdate((Boolean)result);
   }
}
