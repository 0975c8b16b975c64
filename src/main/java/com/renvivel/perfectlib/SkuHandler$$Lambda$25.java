/*
 * RxJava Function that ignores the item it receives and calls SkuHandler.downloadNextPayloads with
 * the handler, cancel token, weight and progress listener captured at creation. Every emission
 * therefore starts the same call with the same arguments.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Function;

final class SkuHandler$$Lambda$25 implements Function {
   private final SkuHandler handler;
   private final DownloadTaskCancelable cancelable;
   private final double weight;
   private final ProgressListener progressListener;

   private SkuHandler$$Lambda$25(SkuHandler handler, DownloadTaskCancelable cancelable, double weight, ProgressListener progressListener) {
      this.handler = handler;
      this.cancelable = cancelable;
      this.weight = weight;
      this.progressListener = progressListener;
   }

   public static Function create(SkuHandler handler, DownloadTaskCancelable cancelable, double weight, ProgressListener progressListener) {
      return new SkuHandler$$Lambda$25(handler, cancelable, weight, progressListener);
   }

   @Override
   public final Object apply(Object ignored) {
      // The upstream value is never read, so its type and content, null included, do not matter
      // here.
      return SkuHandler.downloadNextPayloads(this.handler, this.cancelable, this.weight, this.progressListener);
   }
}
