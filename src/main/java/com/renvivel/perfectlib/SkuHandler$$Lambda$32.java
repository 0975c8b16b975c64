/*
 * RxJava Action that calls SkuHandler.onSyncEffectTaskComplete with the handler and cancel token
 * captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Action;

final class SkuHandler$$Lambda$32 implements Action {
   private final SkuHandler handler;
   private final DownloadTaskCancelable cancelable;

   private SkuHandler$$Lambda$32(SkuHandler handler, DownloadTaskCancelable cancelable) {
      this.handler = handler;
      this.cancelable = cancelable;
   }

   public static Action create(SkuHandler handler, DownloadTaskCancelable cancelable) {
      return new SkuHandler$$Lambda$32(handler, cancelable);
   }

   @Override
   public final void run() {
      // The same handler and cancelable pair is passed on every run, so repeated invocation
      // repeats the call.
      SkuHandler.onSyncEffectTaskComplete(this.handler, this.cancelable);
   }
}
