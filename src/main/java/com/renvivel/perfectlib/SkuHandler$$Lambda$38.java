/*
 * RxJava Consumer that passes each received List, with the PerfectEffect and GetListCallback
 * captured at creation, to SkuHandler.onGetListSuccess.
 */
package com.renvivel.perfectlib;

import java.util.List;
import io.reactivex.functions.Consumer;

final class SkuHandler$$Lambda$38 implements Consumer {
   private final PerfectEffect effect;
   private final SkuHandler.GetListCallback callback;

   private SkuHandler$$Lambda$38(PerfectEffect effect, SkuHandler.GetListCallback callback) {
      this.effect = effect;
      this.callback = callback;
   }

   public static Consumer create(PerfectEffect effect, SkuHandler.GetListCallback callback) {
      return new SkuHandler$$Lambda$38(effect, callback);
   }

   @Override
   public final void accept(Object list) {
      // The effect comes first, then the callback, then the list; non-List items throw
      // ClassCastException.
      SkuHandler.onGetListSuccess(this.effect, this.callback, (List)list);
   }
}
