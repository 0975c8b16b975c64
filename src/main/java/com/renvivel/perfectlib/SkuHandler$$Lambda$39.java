/*
 * RxJava Consumer that sends each received Throwable to SkuHandler.onGetListError, along with the
 * GetListCallback captured at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkuHandler$$Lambda$39 implements Consumer {
   private final SkuHandler.GetListCallback callback;

   private SkuHandler$$Lambda$39(SkuHandler.GetListCallback callback) {
      this.callback = callback;
   }

   public static Consumer create(SkuHandler.GetListCallback callback) {
      return new SkuHandler$$Lambda$39(callback);
   }

   @Override
   public final void accept(Object throwable) {
      // The callback precedes the cast Throwable.
      SkuHandler.onGetListError(this.callback, (Throwable)throwable);
   }
}
