/*
 * Action that, when run, hands the applier captured at creation to
 * NailVtoApplierImpl.sendCaptureEvent. It takes no input and returns nothing.
 */
package com.renvivel.perfectlib;

final class SendCaptureEventAction implements io.reactivex.functions.Action {
  private final NailVtoApplierImpl impl;

  private SendCaptureEventAction(final NailVtoApplierImpl impl) {
    this.impl = impl;
  }

  public static io.reactivex.functions.Action create(final NailVtoApplierImpl impl) {
    return new SendCaptureEventAction(impl);
  }

  @Override public void run() {
    NailVtoApplierImpl.sendCaptureEvent(impl);
  }
}
