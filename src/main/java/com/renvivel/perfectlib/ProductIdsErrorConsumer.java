/*
 * Error handler for looking up product ids. It carries the applier and ProductIdCallback so that
 * onGetProductIdsError receives both along with the error.
 */
package com.renvivel.perfectlib;

final class ProductIdsErrorConsumer implements io.reactivex.functions.Consumer {
  private final NailVtoApplierImpl impl;
  private final NailVtoApplier.ProductIdCallback callback;

  private ProductIdsErrorConsumer(final NailVtoApplierImpl impl, final NailVtoApplier.ProductIdCallback callback) {
    this.impl = impl;
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(final NailVtoApplierImpl impl, final NailVtoApplier.ProductIdCallback callback) {
    return new ProductIdsErrorConsumer(impl, callback);
  }

  /**
   * Casts the untyped error to Throwable and forwards it without filtering.
   */
  @Override public void accept(final Object error) {
    NailVtoApplierImpl.onGetProductIdsError(impl, callback, (Throwable) error);
  }
}
