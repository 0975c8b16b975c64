package com.renvivel.perfectlib;

/**
 * Shared instance that only logs a clearing failure.
 */
final class NailLookHandler$$Lambda$23 implements tk.d_2 {
  private static final NailLookHandler$$Lambda$23 a = new NailLookHandler$$Lambda$23();

  public static tk.d_2 a() {
    return a;
  }

  private NailLookHandler$$Lambda$23() {
  }

  @Override
  public void accept(Object obj) {
    NailLookHandler.onClearAllFailure((Throwable) obj);
  }
}
