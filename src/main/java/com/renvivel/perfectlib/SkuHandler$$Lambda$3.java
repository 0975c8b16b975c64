/*
 * RxJava Function, one shared instance, that maps a Boolean result through
 * SkuHandler.mapProductMaskUpdate.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class SkuHandler$$Lambda$3 implements Function {
   private static final SkuHandler$$Lambda$3 instance = new SkuHandler$$Lambda$3();

   private SkuHandler$$Lambda$3() {
   }

   public static Function getInstance() {
      return instance;
   }

   @Override
   public final Object apply(Object result) {
      // Items that are not Boolean throw ClassCastException.
      return SkuHandler.mapProductMaskUpdate((Boolean)result);
   }
}
