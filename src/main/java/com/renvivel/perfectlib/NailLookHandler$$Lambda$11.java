/*
 * RxJava Consumer bound to one SyncServerCallback; it casts the error to Throwable and hands it to
 * onSyncServerFailure, which skips the callback for SkipCallbackException and otherwise reports a
 * possibly wrapped error.
 */
package com.renvivel.perfectlib;

final class NailLookHandler$$Lambda$11 implements io.reactivex.functions.Consumer {
  private final LookHandler.SyncServerCallback a;

  public static io.reactivex.functions.Consumer a(LookHandler.SyncServerCallback syncServerCallback) {
    return new NailLookHandler$$Lambda$11(syncServerCallback);
  }

  private NailLookHandler$$Lambda$11(LookHandler.SyncServerCallback syncServerCallback) {
    this.a = syncServerCallback;
  }

  @Override
  public void accept(Object obj) {
    NailLookHandler.onSyncServerFailure(this.a, (Throwable) obj);
  }
}
