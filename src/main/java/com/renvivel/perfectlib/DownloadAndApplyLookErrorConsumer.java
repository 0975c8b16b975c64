/*
 * Error handler for the combined download-and-apply flow of one look. It keeps the look GUID and
 * the caller's DownloadAndApplyCallback so that onDownloadAndApplyLookError receives them together
 * with the error.
 */
package com.renvivel.perfectlib;

final class DownloadAndApplyLookErrorConsumer implements io.reactivex.functions.Consumer {
  private final NailVtoApplierImpl impl;
  private final String lookGuid;
  private final NailVtoApplier.DownloadAndApplyCallback callback;

  private DownloadAndApplyLookErrorConsumer(final NailVtoApplierImpl impl, final String lookGuid, final NailVtoApplier.DownloadAndApplyCallback callback) {
    this.impl = impl;
    this.lookGuid = lookGuid;
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(final NailVtoApplierImpl impl, final String lookGuid, final NailVtoApplier.DownloadAndApplyCallback callback) {
    return new DownloadAndApplyLookErrorConsumer(impl, lookGuid, callback);
  }

  /**
   * Casts the untyped error to Throwable. Nothing is filtered here, so every error that reaches
   * this consumer is forwarded.
   */
  @Override public void accept(final Object error) {
    NailVtoApplierImpl.onDownloadAndApplyLookError(impl, lookGuid, callback, (Throwable) error);
  }
}
