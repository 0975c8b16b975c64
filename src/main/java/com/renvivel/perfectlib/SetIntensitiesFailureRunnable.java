/*
 * Wraps an already known set-intensities error and its ApplyCallback in a Runnable. Reporting it
 * through onSetIntensitiesFailure can then run later, on whatever executor receives the Runnable.
 */
package com.renvivel.perfectlib;

final class SetIntensitiesFailureRunnable implements Runnable {
  private final NailVtoApplierImpl impl;
  /**
   * Set at creation, unlike the error consumers, which receive theirs only in accept().
   */
  private final Throwable error;
  private final NailVtoApplier.ApplyCallback callback;

  private SetIntensitiesFailureRunnable(final NailVtoApplierImpl impl, final Throwable error, final NailVtoApplier.ApplyCallback callback) {
    this.impl = impl;
    this.error = error;
    this.callback = callback;
  }

  public static Runnable create(final NailVtoApplierImpl impl, final Throwable error, final NailVtoApplier.ApplyCallback callback) {
    return new SetIntensitiesFailureRunnable(impl, error, callback);
  }

  @Override public void run() {
    NailVtoApplierImpl.onSetIntensitiesFailure(impl, error, callback);
  }
}
