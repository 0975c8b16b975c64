/*
 * Consumer bound to a handler and one sync's cancelable; on success it ignores the value and calls
 * resetSyncTask, clearing the handler's sync slot only if it still holds this cancelable.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

final class NailLookHandler$$Lambda$7 implements io.reactivex.functions.Consumer {
  private final NailLookHandler a;
  private final DownloadTaskCancelable b;

  public static io.reactivex.functions.Consumer a(NailLookHandler handler, DownloadTaskCancelable cancelable) {
    return new NailLookHandler$$Lambda$7(handler, cancelable);
  }

  private NailLookHandler$$Lambda$7(NailLookHandler handler, DownloadTaskCancelable cancelable) {
    this.a = handler;
    this.b = cancelable;
  }

  @Override
  public void accept(Object obj) {
    NailLookHandler.resetSyncTask(this.a, this.b);
  }
}
