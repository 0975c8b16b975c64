/*
 * FutureCallback that ties a future to a Download: when the future reports failure because it was
 * cancelled, the download request is cancelled as well, and success does nothing.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.common.network.Download;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListenableFuture;

final class CancelOnFailureCallback implements FutureCallback {

   private ListenableFuture future;
   private Download request;

   public CancelOnFailureCallback(final ListenableFuture future, final Download request) {
      this.future = future;
      this.request = request;
   }

   @Override
   public final void onFailure(final Throwable throwable) {
      // Guava reports a cancelled future through onFailure with a CancellationException;
      // isCancelled separates that case from ordinary errors, which do not cancel the request.
      if (this.future.isCancelled()) {
         this.request.cancel();
      }
   }

   @Override
   public final void onSuccess(final Object o) {
   }
}
