/*
 * Action bound to one ClearCallback that, when run, simply calls that callback's onCleared with no
 * logging or other work.
 */
package com.renvivel.perfectlib;

final class NailLookHandler$$Lambda$21 implements io.reactivex.functions.Action {
  private final LookHandler.ClearCallback a;

  public static io.reactivex.functions.Action a(LookHandler.ClearCallback clearCallback) {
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
