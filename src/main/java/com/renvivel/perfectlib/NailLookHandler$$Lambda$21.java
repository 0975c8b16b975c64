package com.renvivel.perfectlib;

/**
 * Calls onCleared on the given clear callback each time it runs.
 */
final class NailLookHandler$$Lambda$21 implements tk.a_2 {
  private final LookHandler.ClearCallback a;

  public static tk.a_2 a(LookHandler.ClearCallback clearCallback) {
    return new NailLookHandler$$Lambda$21(clearCallback);
  }

  private NailLookHandler$$Lambda$21(LookHandler.ClearCallback clearCallback) {
    this.a = clearCallback;
  }

  @Override
  public void run() {
    this.a.onCleared();
  }
}
