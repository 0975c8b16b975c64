package com.renvivel.perfectlib;

/**
 * Hands a failure from sending a capture event to onSendCaptureEventError. No caller callback is
 * involved.
 */
final class SendCaptureEventErrorConsumer implements Functions2.Consumer {
  private final NailVtoApplierImpl impl;

  private SendCaptureEventErrorConsumer(final NailVtoApplierImpl impl) {
    this.impl = impl;
  }

  public static Functions2.Consumer create(final NailVtoApplierImpl impl) {
    return new SendCaptureEventErrorConsumer(impl);
  }

  @Override public void accept(final Object error) {
    NailVtoApplierImpl.onSendCaptureEventError(impl, (Throwable) error);
  }
}
