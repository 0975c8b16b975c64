/*
 * Shared Action whose run() only delegates to NailVtoApplierImpl.noOp. Because it holds no state,
 * one instance serves every caller.
 */
package com.renvivel.perfectlib;

final class NoOpAction implements io.reactivex.functions.Action {
  private NoOpAction() {}

  private static final NoOpAction INSTANCE = new NoOpAction();

  public static io.reactivex.functions.Action getInstance() {
    return INSTANCE;
  }

  @Override public void run() {
    NailVtoApplierImpl.noOp();
  }
}
