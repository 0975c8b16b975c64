/*
 * Callable bound to one sync's cancelable; syncServer defers it so that, at subscription,
 * clearAllIfLanguageChanged throws if the sync was canceled and otherwise clears cached looks only
 * after a language change.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class NailLookHandler$$Lambda$4 implements Callable {
  private final DownloadTaskCancelable a;

  private NailLookHandler$$Lambda$4(DownloadTaskCancelable cancelable) {
    this.a = cancelable;
  }

  public static Callable a(DownloadTaskCancelable cancelable) {
    return new NailLookHandler$$Lambda$4(cancelable);
  }

  @Override
  public Object call() {
    return NailLookHandler.clearAllIfLanguageChanged(this.a);
  }
}
