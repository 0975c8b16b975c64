/*
 * Action bound to a handler and one sync's cancelable, run when the sync subscription is disposed;
 * it calls resetSyncTaskOnSuccess, which clears the sync slot only while it still holds this
 * cancelable.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

final class NailLookHandler$$Lambda$9 implements io.reactivex.functions.Action {
  private final NailLookHandler a;
  private final DownloadTaskCancelable b;

  public static io.reactivex.functions.Action a(NailLookHandler handler, DownloadTaskCancelable cancelable) {
    return new NailLookHandler$$Lambda$9(handler, cancelable);
  }

  private NailLookHandler$$Lambda$9(NailLookHandler handler, DownloadTaskCancelable cancelable) {
    this.a = handler;
    this.b = cancelable;
  }

  @Override
  public void run() {
    NailLookHandler.resetSyncTaskOnSuccess(this.a, this.b);
  }
}
