package com.renvivel.perfectlib;

/**
 * Ignores its input and returns an empty completable.
 */
final class NailLookHandler$$Lambda$24 implements tk.e_2 {
  private static final NailLookHandler$$Lambda$24 a = new NailLookHandler$$Lambda$24();

  public static tk.e_2 a() {
    return a;
  }

  private NailLookHandler$$Lambda$24() {
  }

  @Override
  public Object apply(Object obj) {
    return NailLookHandler.emptyCompletable();
  }
}
