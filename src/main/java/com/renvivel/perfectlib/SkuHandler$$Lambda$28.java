/*
 * Adapts a SkuHandler.SyncServerCallback to ProgressListener by forwarding each progress value to
 * the callback's progress method.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

final class SkuHandler$$Lambda$28 implements ProgressListener {
   private final SkuHandler.SyncServerCallback callback;

   private SkuHandler$$Lambda$28(SkuHandler.SyncServerCallback callback) {
      this.callback = callback;
   }

   public static ProgressListener create(SkuHandler.SyncServerCallback callback) {
      return new SkuHandler$$Lambda$28(callback);
   }

   @Override
   public final void onProgressChange(double progress) {
      // The value is passed on unchanged; a null callback fails here with NullPointerException.
      this.callback.progress(progress);
   }
}
