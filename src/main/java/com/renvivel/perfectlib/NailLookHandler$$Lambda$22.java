package com.renvivel.perfectlib;

/**
 * Shared instance that logs the end of clearing.
 */
final class NailLookHandler$$Lambda$22 implements tk.a_2 {
  private static final NailLookHandler$$Lambda$22 a = new NailLookHandler$$Lambda$22();

  public static tk.a_2 a() {
    return a;
  }

  private NailLookHandler$$Lambda$22() {
  }

  @Override
  public void run() {
    NailLookHandler.onClearAllEnded();
  }
}
