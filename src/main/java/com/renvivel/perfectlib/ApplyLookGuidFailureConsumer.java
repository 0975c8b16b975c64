/*
 * Reactive error handler for applying a look by GUID. It keeps the GUID and the caller's callback
 * from the time the chain is built until an error arrives, then passes all three to
 * onApplyLookGuidFailure.
 */
package com.renvivel.perfectlib;

final class ApplyLookGuidFailureConsumer implements io.reactivex.functions.Consumer {
  private final NailVtoApplierImpl impl;
  private final String lookGuid;
  private final NailVtoApplier.DownloadAndApplyCallback callback;

  private ApplyLookGuidFailureConsumer(final NailVtoApplierImpl impl, final String lookGuid, final NailVtoApplier.DownloadAndApplyCallback callback) {
    this.impl = impl;
    this.lookGuid = lookGuid;
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(final NailVtoApplierImpl impl, final String lookGuid, final NailVtoApplier.DownloadAndApplyCallback callback) {
    return new ApplyLookGuidFailureConsumer(impl, lookGuid, callback);
  }

  /**
   * Errors arrive untyped, so the value is cast to Throwable before it is forwarded.
   */
  @Override public void accept(final Object error) {
    NailVtoApplierImpl.onApplyLookGuidFailure(impl, lookGuid, callback, (Throwable) error);
  }
}
