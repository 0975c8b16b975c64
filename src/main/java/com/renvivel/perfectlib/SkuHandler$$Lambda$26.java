/*
 * RxJava Action that calls SkuHandler.onPayloadDownloadComplete with the progress listener and
 * results map captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

import java.util.Map;
import io.reactivex.functions.Action;

final class SkuHandler$$Lambda$26 implements Action {
   private final ProgressListener progressListener;
   /**
    * The caller's map is kept by reference, so entries added before run is invoked are seen.
    */
   private final Map results;

   private SkuHandler$$Lambda$26(ProgressListener progressListener, Map results) {
      this.progressListener = progressListener;
      this.results = results;
   }

   public static Action create(ProgressListener progressListener, Map results) {
      return new SkuHandler$$Lambda$26(progressListener, results);
   }

   @Override
   public final void run() {
      SkuHandler.onPayloadDownloadComplete(this.progressListener, this.results);
   }
}
