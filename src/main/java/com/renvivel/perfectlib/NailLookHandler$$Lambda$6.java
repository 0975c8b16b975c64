/*
 * Callable bound to a handler and one sync's cancelable; syncServer defers it until after the
 * language step, so queryCachedLooks checks cancellation and requests the server list with the
 * digest stored at that moment.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class NailLookHandler$$Lambda$6 implements Callable {
  private final NailLookHandler a;
  private final DownloadTaskCancelable b;

  private NailLookHandler$$Lambda$6(NailLookHandler handler, DownloadTaskCancelable cancelable) {
    this.a = handler;
    this.b = cancelable;
  }

  public static Callable a(NailLookHandler handler, DownloadTaskCancelable cancelable) {
    return new NailLookHandler$$Lambda$6(handler, cancelable);
  }

  @Override
  public Object call() {
    return NailLookHandler.queryCachedLooks(this.a, this.b);
  }
}
