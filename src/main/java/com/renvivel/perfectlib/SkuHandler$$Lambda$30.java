/*
 * RxJava Action that tells SkuHandler.onSyncEffectComplete to finish with the SyncServerCallback
 * captured at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class SkuHandler$$Lambda$30 implements Action {
   private final SkuHandler.SyncServerCallback callback;

   private SkuHandler$$Lambda$30(SkuHandler.SyncServerCallback callback) {
      this.callback = callback;
   }

   public static Action create(SkuHandler.SyncServerCallback callback) {
      return new SkuHandler$$Lambda$30(callback);
   }

   @Override
   public final void run() {
      // Each instance serves the one callback it was created with.
      SkuHandler.onSyncEffectComplete(this.callback);
   }
}
