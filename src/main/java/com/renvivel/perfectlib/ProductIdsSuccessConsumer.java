/*
 * Success handler for looking up product ids. It passes the emitted list, together with the
 * applier and ProductIdCallback, to onGetProductIdsSuccess.
 */
package com.renvivel.perfectlib;

import java.util.List;

final class ProductIdsSuccessConsumer implements io.reactivex.functions.Consumer {
  private final NailVtoApplierImpl impl;
  private final NailVtoApplier.ProductIdCallback callback;

  private ProductIdsSuccessConsumer(final NailVtoApplierImpl impl, final NailVtoApplier.ProductIdCallback callback) {
    this.impl = impl;
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(final NailVtoApplierImpl impl, final NailVtoApplier.ProductIdCallback callback) {
    return new ProductIdsSuccessConsumer(impl, callback);
  }

  /**
   * The result must be a java.util.List. An empty list is forwarded unchanged, and another type
   * fails with a ClassCastException.
   */
  @Override public void accept(final Object result) {
    NailVtoApplierImpl.onGetProductIdsSuccess(impl, callback, (List) result);
  }
}
