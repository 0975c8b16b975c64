/*
 * RxJava Function, shared as one instance, that maps a List to the value of SkuHandler.isNotEmpty.
 */
package com.renvivel.perfectlib;

import java.util.List;
import io.reactivex.functions.Function;

final class SkuHandler$$Lambda$228 implements Function {
   private static final SkuHandler$$Lambda$228 instance = new SkuHandler$$Lambda$228();

   private SkuHandler$$Lambda$228() {
   }

   public static Function getInstance() {
      return instance;
   }

   @Override
   public final Object apply(Object list) {
      // Any primitive result is boxed to an Object on return.
      return SkuHandler.isNotEmpty((List)list);
   }
}
