/*
 * java.lang.Runnable that calls SkuHandler.onImagesDownloaded with the captured progress listener
 * each time run is invoked.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

final class SkuHandler$$Lambda$27 implements Runnable {
   private final ProgressListener progressListener;

   private SkuHandler$$Lambda$27(ProgressListener progressListener) {
      this.progressListener = progressListener;
   }

   public static Runnable create(ProgressListener progressListener) {
      return new SkuHandler$$Lambda$27(progressListener);
   }

   @Override
   public final void run() {
      // Each run repeats the same call with the same listener.
      SkuHandler.onImagesDownloaded(this.progressListener);
   }
}
