/*
 * Error handler for setting intensities. It holds the applier and ApplyCallback so that
 * onSetIntensitiesError receives both along with the error.
 */
package com.renvivel.perfectlib;

final class SetIntensitiesErrorConsumer implements io.reactivex.functions.Consumer {
  private final NailVtoApplierImpl impl;
  private final NailVtoApplier.ApplyCallback callback;

  private SetIntensitiesErrorConsumer(final NailVtoApplierImpl impl, final NailVtoApplier.ApplyCallback callback) {
    this.impl = impl;
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(final NailVtoApplierImpl impl, final NailVtoApplier.ApplyCallback callback) {
    return new SetIntensitiesErrorConsumer(impl, callback);
  }

  /**
   * The error is cast to Throwable and forwarded whatever its kind.
   */
  @Override public void accept(final Object error) {
    NailVtoApplierImpl.onSetIntensitiesError(impl, callback, (Throwable) error);
  }
}
