/*
 * Holds an ApplyCallback and a Throwable until run() passes both to
 * PhotoMakeupInternal.onDownloadSkuError, so the error is delivered on whichever thread runs this
 * Runnable.
 */
package com.renvivel.perfectlib;

final class PhotoMakeupInternal$$Lambda$97 implements Runnable {
  private final VtoApplier.ApplyCallback callback;
  private final Throwable error;

  private PhotoMakeupInternal$$Lambda$97(VtoApplier.ApplyCallback callback, Throwable error) {
    this.callback = callback;
    this.error = error;
  }

  public static Runnable create(VtoApplier.ApplyCallback callback, Throwable error) {
    return new PhotoMakeupInternal$$Lambda$97(callback, error);
  }

  @Override
  public final void run() {
    PhotoMakeupInternal.onDownloadSkuError(callback, error);
  }
}
