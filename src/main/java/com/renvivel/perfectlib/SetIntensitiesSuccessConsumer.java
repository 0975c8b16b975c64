/*
 * Success handler for setting intensities. It forwards the emitted result, together with the
 * applier and ApplyCallback, to onSetIntensitiesSuccess.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Optional;

final class SetIntensitiesSuccessConsumer implements io.reactivex.functions.Consumer {
  private final NailVtoApplierImpl impl;
  private final NailVtoApplier.ApplyCallback callback;

  private SetIntensitiesSuccessConsumer(final NailVtoApplierImpl impl, final NailVtoApplier.ApplyCallback callback) {
    this.impl = impl;
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(final NailVtoApplierImpl impl, final NailVtoApplier.ApplyCallback callback) {
    return new SetIntensitiesSuccessConsumer(impl, callback);
  }

  /**
   * Expects a Guava Optional, which is forwarded unchanged whether present or absent; any other
   * type fails with a ClassCastException.
   */
  @Override public void accept(final Object result) {
    NailVtoApplierImpl.onSetIntensitiesSuccess(impl, callback, (Optional) result);
  }
}
