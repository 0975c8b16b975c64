/*
 * RxJava Function, held as one shared instance, that maps a List of ids to the value of
 * SkuSetUtils.queryResponsesByIds.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.unit.sku.SkuSetUtils;

import java.util.List;
import io.reactivex.functions.Function;

final class SkuHandler$$Lambda$225 implements Function {
   private static final SkuHandler$$Lambda$225 instance = new SkuHandler$$Lambda$225();

   private SkuHandler$$Lambda$225() {
   }

   public static Function getInstance() {
      return instance;
   }

   @Override
   public final Object apply(Object ids) {
      // The raw List cast checks only that the item is a List, not the type of its elements.
      return SkuSetUtils.queryResponsesByIds((List)ids);
   }
}
