/*
 * Error handler for reading intensities. It holds the applier and the IntensitiesCallback so that
 * an error from the reactive chain reaches onGetIntensitiesError together with both.
 */
package com.renvivel.perfectlib;

final class IntensitiesErrorConsumer implements io.reactivex.functions.Consumer {
  private final NailVtoApplierImpl impl;
  private final NailVtoApplier.IntensitiesCallback callback;

  private IntensitiesErrorConsumer(final NailVtoApplierImpl impl, final NailVtoApplier.IntensitiesCallback callback) {
    this.impl = impl;
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(final NailVtoApplierImpl impl, final NailVtoApplier.IntensitiesCallback callback) {
    return new IntensitiesErrorConsumer(impl, callback);
  }

  /**
   * The error is cast to Throwable and forwarded without being inspected.
   */
  @Override public void accept(final Object error) {
    NailVtoApplierImpl.onGetIntensitiesError(impl, callback, (Throwable) error);
  }
}
