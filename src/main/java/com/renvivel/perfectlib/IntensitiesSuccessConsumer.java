/*
 * Success handler for reading intensities. It forwards the emitted map, together with the applier
 * and IntensitiesCallback, to onGetIntensitiesSuccess.
 */
package com.renvivel.perfectlib;

import java.util.Map;

final class IntensitiesSuccessConsumer implements io.reactivex.functions.Consumer {
  private final NailVtoApplierImpl impl;
  private final NailVtoApplier.IntensitiesCallback callback;

  private IntensitiesSuccessConsumer(final NailVtoApplierImpl impl, final NailVtoApplier.IntensitiesCallback callback) {
    this.impl = impl;
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(final NailVtoApplierImpl impl, final NailVtoApplier.IntensitiesCallback callback) {
    return new IntensitiesSuccessConsumer(impl, callback);
  }

  /**
   * The result must be a java.util.Map. An empty map is forwarded like any other, and another type
   * fails with a ClassCastException.
   */
  @Override public void accept(final Object result) {
    NailVtoApplierImpl.onGetIntensitiesSuccess(impl, callback, (Map) result);
  }
}
