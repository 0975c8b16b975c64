/*
 * Shared, stateless Action that only logs the end of a clear-all through onClearAllEnded; it
 * neither notifies callers nor touches state.
 */
package com.renvivel.perfectlib;

final class NailLookHandler$$Lambda$22 implements io.reactivex.functions.Action {
  private static final NailLookHandler$$Lambda$22 a = new NailLookHandler$$Lambda$22();

  public static io.reactivex.functions.Action a() {
    return a;
  }

  private NailLookHandler$$Lambda$22() {
  }

  @Override
  public void run() {
    NailLookHandler.onClearAllEnded();
  }
}
