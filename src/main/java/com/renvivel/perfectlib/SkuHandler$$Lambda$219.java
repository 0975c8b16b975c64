/*
 * RxJava Consumer that hands each Boolean result, together with the key fixed at creation, to
 * SkuHandler.logProductMaskNeedsUpdateForEffect.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkuHandler$$Lambda$219 implements Consumer {
   private final String key;

   private SkuHandler$$Lambda$219(String key) {
      this.key = key;
   }

   public static Consumer create(String key) {
      return new SkuHandler$$Lambda$219(key);
   }

   @Override
   public final void accept(Object result) {
      // The key is passed first and the received result second.
      SkuHandler.logProductMaskNeedsUpdateForEffect(this.key, (Boolean)result);
   }
}
