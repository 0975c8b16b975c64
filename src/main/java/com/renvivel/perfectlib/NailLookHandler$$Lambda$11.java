package com.renvivel.perfectlib;

/**
 * Failure route. Canceled syncs that end with SkipCallbackException never reach the callback.
 */
final class NailLookHandler$$Lambda$11 implements tk.d_2 {
  private final LookHandler.SyncServerCallback a;

  public static tk.d_2 a(LookHandler.SyncServerCallback syncServerCallback) {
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
