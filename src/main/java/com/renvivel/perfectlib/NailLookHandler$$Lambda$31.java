/*
 * Shared, stateless Function that casts a server item list and delegates to removeLooks, which
 * queries the listed GUIDs and stores each item's lastModified.
 */
package com.renvivel.perfectlib;

import java.util.List;

final class NailLookHandler$$Lambda$31 implements io.reactivex.functions.Function {
  private static final NailLookHandler$$Lambda$31 a = new NailLookHandler$$Lambda$31();

  public static io.reactivex.functions.Function a() {
    return a;
  }

  private NailLookHandler$$Lambda$31() {
  }

  @Override
  public Object apply(Object obj) {
    return NailLookHandler.removeLooks((List) obj);
  }
}
