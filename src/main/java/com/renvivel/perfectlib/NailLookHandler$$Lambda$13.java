/*
 * Runnable bound to one GetListCallback, posted through AppContext by getList while a sync is
 * running; it fails the callback with an IllegalStateException via failGetListSynchronizing.
 */
package com.renvivel.perfectlib;

final class NailLookHandler$$Lambda$13 implements Runnable {
  private final LookHandler.GetListCallback a;

  private NailLookHandler$$Lambda$13(LookHandler.GetListCallback getListCallback) {
    this.a = getListCallback;
  }

  public static Runnable a(LookHandler.GetListCallback getListCallback) {
    return new NailLookHandler$$Lambda$13(getListCallback);
  }

  @Override
  public void run() {
    NailLookHandler.failGetListSynchronizing(this.a);
  }
}
