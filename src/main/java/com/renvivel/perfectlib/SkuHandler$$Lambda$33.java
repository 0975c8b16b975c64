/*
 * RxJava Consumer that passes each Throwable to SkuHandler.onSyncEffectTaskError, together with
 * the handler and cancel token captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Consumer;

final class SkuHandler$$Lambda$33 implements Consumer {
   private final SkuHandler handler;
   private final DownloadTaskCancelable cancelable;

   private SkuHandler$$Lambda$33(SkuHandler handler, DownloadTaskCancelable cancelable) {
      this.handler = handler;
      this.cancelable = cancelable;
   }

   public static Consumer create(SkuHandler handler, DownloadTaskCancelable cancelable) {
      return new SkuHandler$$Lambda$33(handler, cancelable);
   }

   @Override
   public final void accept(Object throwable) {
      // The captured handler and cancelable come first, then the cast Throwable.
      SkuHandler.onSyncEffectTaskError(this.handler, this.cancelable, (Throwable)throwable);
   }
}
