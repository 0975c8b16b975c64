/*
 * RxJava Function that converts a RequestTask.ResponseWrapper into the result of
 * SkuHandler.parsePayloadVersions, paired with the key captured when created.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;
import io.reactivex.functions.Function;

final class SkuHandler$$Lambda$220 implements Function {
   private final String key;

   private SkuHandler$$Lambda$220(String key) {
      this.key = key;
   }

   public static Function create(String key) {
      return new SkuHandler$$Lambda$220(key);
   }

   @Override
   public final Object apply(Object response) {
      // Any emitted item that is not a ResponseWrapper throws ClassCastException here.
      return SkuHandler.parsePayloadVersions(this.key, (RequestTask.ResponseWrapper)response);
   }
}
