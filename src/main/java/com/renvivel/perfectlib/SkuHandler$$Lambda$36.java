/*
 * Callable that defers SkuHandler.getListCall for the PerfectEffect captured at creation.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class SkuHandler$$Lambda$36 implements Callable {
   private final PerfectEffect effect;

   private SkuHandler$$Lambda$36(PerfectEffect effect) {
      this.effect = effect;
   }

   public static Callable create(PerfectEffect effect) {
      return new SkuHandler$$Lambda$36(effect);
   }

   @Override
   public final Object call() {
      // The call runs only on invocation, once per call.
      return SkuHandler.getListCall(this.effect);
   }
}
