package com.renvivel.perfectlib;

/**
 * It is stateless, so one shared instance serves every caller. run() only calls noOp().
 */
final class NoOpAction implements Functions2.Action {
  private NoOpAction() {}

  private static final NoOpAction INSTANCE = new NoOpAction();

  public static Functions2.Action getInstance() {
    return INSTANCE;
  }

  @Override public void run() {
    NailVtoApplierImpl.noOp();
  }
}
