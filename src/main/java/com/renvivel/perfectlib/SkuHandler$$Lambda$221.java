/*
 * RxJava Consumer that reports each Boolean outcome, along with its captured key, to
 * SkuHandler.onPayloadVersionsChecked.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkuHandler$$Lambda$221 implements Consumer {
   private final String key;

   private SkuHandler$$Lambda$221(String key) {
      this.key = key;
   }

   public static Consumer create(String key) {
      return new SkuHandler$$Lambda$221(key);
   }

   @Override
   public final void accept(Object result) {
      // Argument order is key first, then the result.
      SkuHandler.onPayloadVersionsChecked(this.key, (Boolean)result);
   }
}
