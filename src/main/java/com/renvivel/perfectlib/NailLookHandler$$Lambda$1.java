/*
 * Shared, stateless Callable that returns NailLookHandler.checkNeedToUpdate(), a Single that is
 * true when the language changed or the server list was modified.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class NailLookHandler$$Lambda$1 implements Callable {
  private static final NailLookHandler$$Lambda$1 a = new NailLookHandler$$Lambda$1();

  private NailLookHandler$$Lambda$1() {
  }

  public static Callable a() {
    return a;
  }

  @Override
  public Object call() {
    return NailLookHandler.checkNeedToUpdate();
  }
}
