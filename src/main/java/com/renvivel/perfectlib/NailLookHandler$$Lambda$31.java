package com.renvivel.perfectlib;

import java.util.List;

/**
 * Processes the server items from a response that was not a 304.
 */
final class NailLookHandler$$Lambda$31 implements tk.e_2 {
  private static final NailLookHandler$$Lambda$31 a = new NailLookHandler$$Lambda$31();

  public static tk.e_2 a() {
    return a;
  }

  private NailLookHandler$$Lambda$31() {
  }

  @Override
  public Object apply(Object obj) {
    return NailLookHandler.removeLooks((List) obj);
  }
}
