/*
 * Consumer bound to a handler and one sync's cancelable; on any error it ignores the Throwable and
 * calls resetSyncTaskOnCancel, which frees the handler's sync slot only if a newer sync has not
 * replaced it.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

final class NailLookHandler$$Lambda$8 implements io.reactivex.functions.Consumer {
  private final NailLookHandler a;
  private final DownloadTaskCancelable b;

  public static io.reactivex.functions.Consumer a(NailLookHandler handler, DownloadTaskCancelable cancelable) {
    return new NailLookHandler$$Lambda$8(handler, cancelable);
  }

  private NailLookHandler$$Lambda$8(NailLookHandler handler, DownloadTaskCancelable cancelable) {
    this.a = handler;
    this.b = cancelable;
  }

  @Override
  public void accept(Object obj) {
    NailLookHandler.resetSyncTaskOnCancel(this.a, this.b);
  }
}
