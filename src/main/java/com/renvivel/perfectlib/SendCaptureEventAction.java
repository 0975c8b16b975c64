package com.renvivel.perfectlib;

/**
 * An Action that calls sendCaptureEvent on the bound applier when run. It holds no other state.
 */
final class SendCaptureEventAction implements Functions2.Action {
  private final NailVtoApplierImpl impl;

  private SendCaptureEventAction(final NailVtoApplierImpl impl) {
    this.impl = impl;
  }

  public static Functions2.Action create(final NailVtoApplierImpl impl) {
    return new SendCaptureEventAction(impl);
  }

  @Override public void run() {
    NailVtoApplierImpl.sendCaptureEvent(impl);
  }
}
