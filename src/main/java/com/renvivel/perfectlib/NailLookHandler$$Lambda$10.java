/*
 * RxJava Consumer bound to one SyncServerCallback; on the sync chain's success it ignores the
 * emitted value and calls onSyncServerSuccess, which logs and invokes the callback's onSuccess.
 */
package com.renvivel.perfectlib;

final class NailLookHandler$$Lambda$10 implements io.reactivex.functions.Consumer {
  private final LookHandler.SyncServerCallback a;

  public static io.reactivex.functions.Consumer a(LookHandler.SyncServerCallback syncServerCallback) {
    return new NailLookHandler$$Lambda$10(syncServerCallback);
  }

  private NailLookHandler$$Lambda$10(LookHandler.SyncServerCallback syncServerCallback) {
    this.a = syncServerCallback;
  }

  @Override
  public void accept(Object obj) {
    NailLookHandler.onSyncServerSuccess(this.a);
  }
}
