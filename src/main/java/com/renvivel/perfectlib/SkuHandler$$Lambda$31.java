/*
 * RxJava Consumer that passes each received Throwable, with the captured SyncServerCallback, to
 * SkuHandler.onSyncEffectError.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkuHandler$$Lambda$31 implements Consumer {
   private final SkuHandler.SyncServerCallback callback;

   private SkuHandler$$Lambda$31(SkuHandler.SyncServerCallback callback) {
      this.callback = callback;
   }

   public static Consumer create(SkuHandler.SyncServerCallback callback) {
      return new SkuHandler$$Lambda$31(callback);
   }

   @Override
   public final void accept(Object throwable) {
      // The callback comes first and the Throwable second; other item types throw
      // ClassCastException.
      SkuHandler.onSyncEffectError(this.callback, (Throwable)throwable);
   }
}
