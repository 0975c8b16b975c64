/*
 * RxJava Consumer that passes each Boolean result, with the key captured at creation, to
 * SkuHandler.onSkuTreeDigestChecked.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkuHandler$$Lambda$223 implements Consumer {
   private final String key;

   private SkuHandler$$Lambda$223(String key) {
      this.key = key;
   }

   public static Consumer create(String key) {
      return new SkuHandler$$Lambda$223(key);
   }

   @Override
   public final void accept(Object result) {
      // The key always precedes the result.
      SkuHandler.onSkuTreeDigestChecked(this.key, (Boolean)result);
   }
}
