/*
 * Success handler for the combined download-and-apply flow of one look. It joins the emitted
 * result with the look GUID and callback captured at creation and passes them to
 * onDownloadAndApplyLookSuccess.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Optional;

final class DownloadAndApplyLookSuccessConsumer implements io.reactivex.functions.Consumer {
  private final NailVtoApplierImpl impl;
  private final String lookGuid;
  private final NailVtoApplier.DownloadAndApplyCallback callback;

  private DownloadAndApplyLookSuccessConsumer(final NailVtoApplierImpl impl, final String lookGuid, final NailVtoApplier.DownloadAndApplyCallback callback) {
    this.impl = impl;
    this.lookGuid = lookGuid;
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(final NailVtoApplierImpl impl, final String lookGuid, final NailVtoApplier.DownloadAndApplyCallback callback) {
    return new DownloadAndApplyLookSuccessConsumer(impl, lookGuid, callback);
  }

  /**
   * Expects a Guava Optional, which is forwarded unchanged whether present or absent; a value of
   * any other type fails with a ClassCastException.
   */
  @Override public void accept(final Object result) {
    NailVtoApplierImpl.onDownloadAndApplyLookSuccess(impl, lookGuid, callback, (Optional) result);
  }
}
