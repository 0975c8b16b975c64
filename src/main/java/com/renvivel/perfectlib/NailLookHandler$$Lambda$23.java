/*
 * Shared, stateless Consumer that casts an error to Throwable and logs it as a warning via
 * onClearAllFailure, without rethrowing or passing it on.
 */
package com.renvivel.perfectlib;

final class NailLookHandler$$Lambda$23 implements io.reactivex.functions.Consumer {
  private static final NailLookHandler$$Lambda$23 a = new NailLookHandler$$Lambda$23();

  public static io.reactivex.functions.Consumer a() {
    return a;
  }

  private NailLookHandler$$Lambda$23() {
  }

  @Override
  public void accept(Object obj) {
    NailLookHandler.onClearAllFailure((Throwable) obj);
  }
}
