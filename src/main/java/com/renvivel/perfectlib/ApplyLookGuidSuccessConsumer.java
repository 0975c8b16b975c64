/*
 * Reactive success handler for applying a look by GUID. It pairs the emitted result with the GUID
 * and callback captured when the chain was built and passes them to onApplyLookGuidSuccess.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Optional;

final class ApplyLookGuidSuccessConsumer implements io.reactivex.functions.Consumer {
  private final NailVtoApplierImpl impl;
  private final String lookGuid;
  private final NailVtoApplier.DownloadAndApplyCallback callback;

  private ApplyLookGuidSuccessConsumer(final NailVtoApplierImpl impl, final String lookGuid, final NailVtoApplier.DownloadAndApplyCallback callback) {
    this.impl = impl;
    this.lookGuid = lookGuid;
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(final NailVtoApplierImpl impl, final String lookGuid, final NailVtoApplier.DownloadAndApplyCallback callback) {
    return new ApplyLookGuidSuccessConsumer(impl, lookGuid, callback);
  }

  /**
   * The emitted value must be a Guava Optional. An absent Optional is forwarded as well, since
   * nothing here checks it, and any other type fails the cast.
   */
  @Override public void accept(final Object result) {
    NailVtoApplierImpl.onApplyLookGuidSuccess(impl, lookGuid, callback, (Optional) result);
  }
}
