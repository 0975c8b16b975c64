/*
 * Shared, stateless Function used as clearAllCompletable's error fallback: whatever the error, it
 * returns an empty completable so preference clearing still runs.
 */
package com.renvivel.perfectlib;

final class NailLookHandler$$Lambda$24 implements io.reactivex.functions.Function {
  private static final NailLookHandler$$Lambda$24 a = new NailLookHandler$$Lambda$24();

  public static io.reactivex.functions.Function a() {
    return a;
  }

  private NailLookHandler$$Lambda$24() {
  }

  @Override
  public Object apply(Object obj) {
    return NailLookHandler.emptyCompletable();
  }
}
