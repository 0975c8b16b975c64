/*
 * RxJava Function that turns a RequestTask.ResponseWrapper into the value of
 * SkuHandler.parseBackgroundIds, using the key captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;
import io.reactivex.functions.Function;

final class SkuHandler$$Lambda$22 implements Function {
   private final String key;

   private SkuHandler$$Lambda$22(String key) {
      this.key = key;
   }

   public static Function create(String key) {
      return new SkuHandler$$Lambda$22(key);
   }

   @Override
   public final Object apply(Object response) {
      // A fresh instance per create call lets each pipeline carry its own key.
      return SkuHandler.parseBackgroundIds(this.key, (RequestTask.ResponseWrapper)response);
   }
}
