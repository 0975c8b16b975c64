/*
 * RxJava Consumer, shared as one stateless instance, that forwards each Boolean result to
 * SkuHandler.logProductMaskNeedsUpdate.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkuHandler$$Lambda$224 implements Consumer {
   private static final SkuHandler$$Lambda$224 instance = new SkuHandler$$Lambda$224();

   private SkuHandler$$Lambda$224() {
   }

   public static Consumer getInstance() {
      return instance;
   }

   @Override
   public final void accept(Object result) {
      // Only Boolean items are accepted; other types throw ClassCastException.
      SkuHandler.logProductMaskNeedsUpdate((Boolean)result);
   }
}
