/*
 * Defers a payload download to SkuHandler.downloadPayloadsCall: seven values are captured when
 * create is called, and the call runs only when call is invoked. The fields hold the same objects
 * the caller passed, so the map, both i_2 values and the AtomicInteger are shared with the
 * creating code. Whatever downloadPayloadsCall does to them is seen there after it runs. Each
 * create call builds a new instance, so separate downloads keep separate captured state.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.google.common.collect.i_2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

final class SkuHandler$$Lambda$23 implements Callable {
   private final DownloadTaskCancelable cancelable;
   private final List payloads;
   private final ProgressListener progressListener;
   private final Map payloadMap;
   private final i_2 firstCollection;
   private final i_2 secondCollection;
   /**
    * Held as the caller's own AtomicInteger, so updates made during the call appear in the
    * caller's instance.
    */
   private final AtomicInteger counter;

   private SkuHandler$$Lambda$23(DownloadTaskCancelable cancelable, List payloads, ProgressListener progressListener, Map payloadMap, i_2 firstCollection, i_2 secondCollection, AtomicInteger counter) {
      this.cancelable = cancelable;
      this.payloads = payloads;
      this.progressListener = progressListener;
      this.payloadMap = payloadMap;
      this.firstCollection = firstCollection;
      this.secondCollection = secondCollection;
      this.counter = counter;
   }

   public static Callable create(DownloadTaskCancelable cancelable, List payloads, ProgressListener progressListener, Map payloadMap, i_2 firstCollection, i_2 secondCollection, AtomicInteger counter) {
      return new SkuHandler$$Lambda$23(cancelable, payloads, progressListener, payloadMap, firstCollection, secondCollection, counter);
   }

   @Override
   public final Object call() {
      // Arguments keep the same order as in create and the constructor; adding or reordering a
      // capture means changing all three together.
      return SkuHandler.downloadPayloadsCall(this.cancelable, this.payloads, this.progressListener, this.payloadMap, this.firstCollection, this.secondCollection, this.counter);
   }
}
