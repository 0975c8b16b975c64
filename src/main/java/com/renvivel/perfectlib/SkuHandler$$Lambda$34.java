/*
 * RxJava Action that calls SkuHandler.onSyncEffectTaskDisposed with the handler and cancel token
 * captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Action;

final class SkuHandler$$Lambda$34 implements Action {
   private final SkuHandler handler;
   private final DownloadTaskCancelable cancelable;

   private SkuHandler$$Lambda$34(SkuHandler handler, DownloadTaskCancelable cancelable) {
      this.handler = handler;
      this.cancelable = cancelable;
   }

   public static Action create(SkuHandler handler, DownloadTaskCancelable cancelable) {
      return new SkuHandler$$Lambda$34(handler, cancelable);
   }

   @Override
   public final void run() {
      // Each run passes the same captured pair, in the order they were given to create.
      SkuHandler.onSyncEffectTaskDisposed(this.handler, this.cancelable);
   }
}
