/*
 * RxJava Function that parses a RequestTask.ResponseWrapper through SkuHandler.parseSkuTreeDigest,
 * supplying two String keys captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;
import io.reactivex.functions.Function;

final class SkuHandler$$Lambda$222 implements Function {
   private final String firstKey;
   private final String secondKey;

   private SkuHandler$$Lambda$222(String firstKey, String secondKey) {
      this.firstKey = firstKey;
      this.secondKey = secondKey;
   }

   public static Function create(String firstKey, String secondKey) {
      return new SkuHandler$$Lambda$222(firstKey, secondKey);
   }

   @Override
   public final Object apply(Object response) {
      // firstKey and secondKey go to parseSkuTreeDigest in the order given to create, so swapping
      // them at the call site swaps them in the parse.
      return SkuHandler.parseSkuTreeDigest(this.firstKey, this.secondKey, (RequestTask.ResponseWrapper)response);
   }
}
