/*
 * Packs an already known intensity-read error and its callback into a Runnable. Reporting it
 * through onGetIntensitiesFailure can then run later, on whatever executor receives the Runnable.
 */
package com.renvivel.perfectlib;

final class IntensitiesFailureRunnable implements Runnable {
  private final NailVtoApplierImpl impl;
  /**
   * Set at creation, unlike the consumers, which receive their error only when accept() is called.
   */
  private final Throwable error;
  private final NailVtoApplier.IntensitiesCallback callback;

  private IntensitiesFailureRunnable(final NailVtoApplierImpl impl, final Throwable error, final NailVtoApplier.IntensitiesCallback callback) {
    this.impl = impl;
    this.error = error;
    this.callback = callback;
  }

  public static Runnable create(final NailVtoApplierImpl impl, final Throwable error, final NailVtoApplier.IntensitiesCallback callback) {
    return new IntensitiesFailureRunnable(impl, error, callback);
  }

  @Override public void run() {
    NailVtoApplierImpl.onGetIntensitiesFailure(impl, error, callback);
  }
}
