/*
 * Error handler for sending a capture event: it casts the error to Throwable and forwards it, with
 * the captured applier, to onSendCaptureEventError.
 */
package com.renvivel.perfectlib;

final class SendCaptureEventErrorConsumer implements io.reactivex.functions.Consumer {
  private final NailVtoApplierImpl impl;

  private SendCaptureEventErrorConsumer(final NailVtoApplierImpl impl) {
    this.impl = impl;
  }

  public static io.reactivex.functions.Consumer create(final NailVtoApplierImpl impl) {
    return new SendCaptureEventErrorConsumer(impl);
  }

  @Override public void accept(final Object error) {
    NailVtoApplierImpl.onSendCaptureEventError(impl, (Throwable) error);
  }
}
