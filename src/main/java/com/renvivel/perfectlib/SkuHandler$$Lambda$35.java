/*
 * Callable, one shared instance, that returns SkuHandler.getBackgroundIdsCall's result each time
 * it is called.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class SkuHandler$$Lambda$35 implements Callable {
   private static final SkuHandler$$Lambda$35 instance = new SkuHandler$$Lambda$35();

   private SkuHandler$$Lambda$35() {
   }

   public static Callable getInstance() {
      return instance;
   }

   @Override
   public final Object call() {
      return SkuHandler.getBackgroundIdsCall();
   }
}
