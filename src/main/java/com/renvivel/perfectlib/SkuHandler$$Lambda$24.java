/*
 * RxJava Function that passes each downloaded List to SkuHandler.onPayloadsDownloaded, along with
 * six values captured at creation. These are the handler, the cancel token, two separate
 * AtomicInteger counters, the progress listener and a weight. The counters are the caller's own
 * objects, so any progress they record is shared with the code that created this function.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.functions.Function;

final class SkuHandler$$Lambda$24 implements Function {
   private final SkuHandler handler;
   private final DownloadTaskCancelable cancelable;
   private final AtomicInteger counter;
   private final ProgressListener progressListener;
   /**
    * Copied as a primitive at creation, so later changes in the caller's variable do not reach
    * this instance.
    */
   private final double weight;
   /**
    * A different AtomicInteger from counter; the order of the two in create decides which role
    * each plays in onPayloadsDownloaded.
    */
   private final AtomicInteger progressCounter;

   private SkuHandler$$Lambda$24(SkuHandler handler, DownloadTaskCancelable cancelable, AtomicInteger counter, ProgressListener progressListener, double weight, AtomicInteger progressCounter) {
      this.handler = handler;
      this.cancelable = cancelable;
      this.counter = counter;
      this.progressListener = progressListener;
      this.weight = weight;
      this.progressCounter = progressCounter;
   }

   public static Function create(SkuHandler handler, DownloadTaskCancelable cancelable, AtomicInteger counter, ProgressListener progressListener, double weight, AtomicInteger progressCounter) {
      return new SkuHandler$$Lambda$24(handler, cancelable, counter, progressListener, weight, progressCounter);
   }

   @Override
   public final Object apply(Object list) {
      // The list is passed last, after the captured values in their create order.
      return SkuHandler.onPayloadsDownloaded(this.handler, this.cancelable, this.counter, this.progressListener, this.weight, this.progressCounter, (List)list);
   }
}
