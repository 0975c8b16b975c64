/*
 * Holds an ApplyCallback and a Throwable until run() passes both to
 * PhotoMakeupInternal.onApplyFailure, so the failure is reported on whichever thread runs this
 * Runnable.
 */
package com.renvivel.perfectlib;

final class PhotoMakeupInternal$$Lambda$98 implements Runnable {
  private final VtoApplier.ApplyCallback callback;
  private final Throwable error;

  private PhotoMakeupInternal$$Lambda$98(VtoApplier.ApplyCallback callback, Throwable error) {
    this.callback = callback;
    this.error = error;
  }

  public static Runnable create(VtoApplier.ApplyCallback callback, Throwable error) {
    return new PhotoMakeupInternal$$Lambda$98(callback, error);
  }

  @Override
  public final void run() {
    PhotoMakeupInternal.onApplyFailure(callback, error);
  }
}
