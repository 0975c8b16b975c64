/*
 * RxJava Consumer that ignores its item and calls SkuHandler.storeList with the handler, effect
 * and AtomicReference captured at creation.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.functions.Consumer;

final class SkuHandler$$Lambda$37 implements Consumer {
   private final SkuHandler handler;
   private final PerfectEffect effect;
   /**
    * The caller's AtomicReference itself, so whatever storeList reads from it is its value at
    * accept time.
    */
   private final AtomicReference listReference;

   private SkuHandler$$Lambda$37(SkuHandler handler, PerfectEffect effect, AtomicReference listReference) {
      this.handler = handler;
      this.effect = effect;
      this.listReference = listReference;
   }

   public static Consumer create(SkuHandler handler, PerfectEffect effect, AtomicReference listReference) {
      return new SkuHandler$$Lambda$37(handler, effect, listReference);
   }

   @Override
   public final void accept(Object ignored) {
      // Every emission triggers the same storeList call, whatever the item is, null included.
      SkuHandler.storeList(this.handler, this.effect, this.listReference);
   }
}
