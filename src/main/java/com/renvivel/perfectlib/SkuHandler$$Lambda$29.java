/*
 * Callable that defers SkuHandler.clearEffectCall, passing the PerfectEffect and cancel token
 * captured at creation and returning that method's result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class SkuHandler$$Lambda$29 implements Callable {
   private final PerfectEffect effect;
   private final DownloadTaskCancelable cancelable;

   private SkuHandler$$Lambda$29(PerfectEffect effect, DownloadTaskCancelable cancelable) {
      this.effect = effect;
      this.cancelable = cancelable;
   }

   public static Callable create(PerfectEffect effect, DownloadTaskCancelable cancelable) {
      return new SkuHandler$$Lambda$29(effect, cancelable);
   }

   @Override
   public final Object call() {
      // Nothing runs at creation; the clear happens only when call is invoked, and again on every
      // further call.
      return SkuHandler.clearEffectCall(this.effect, this.cancelable);
   }
}
