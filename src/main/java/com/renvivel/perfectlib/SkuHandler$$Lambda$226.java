/*
 * RxJava Function, shared as a single instance, that extracts the payloads of a SkuSetResponse by
 * calling its getPayloads.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.SkuSetResponse;
import io.reactivex.functions.Function;

final class SkuHandler$$Lambda$226 implements Function {
   private static final SkuHandler$$Lambda$226 instance = new SkuHandler$$Lambda$226();

   private SkuHandler$$Lambda$226() {
   }

   public static Function getInstance() {
      return instance;
   }

   @Override
   public final Object apply(Object response) {
      // A null response throws NullPointerException here, since getPayloads is called directly on
      // it.
      return ((SkuSetResponse)response).getPayloads();
   }
}
