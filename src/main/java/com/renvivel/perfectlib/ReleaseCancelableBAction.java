/*
 * RxJava Action that calls SkuHandler.releaseCancelableOnFinish with a handler and a
 * DownloadTaskCancelable fixed at creation; it differs from the alt action only in which
 * SkuHandler method it invokes.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import io.reactivex.functions.Action;

final class ReleaseCancelableBAction implements Action { 
  private final SkuHandler handler; 
  private final DownloadTaskCancelable cancelable;
  public static Action create(final SkuHandler handler, final DownloadTaskCancelable cancelable) { return new ReleaseCancelableBAction(handler, cancelable); }
  private ReleaseCancelableBAction(final SkuHandler handler, final DownloadTaskCancelable cancelable) { super(); this.handler = handler; this.cancelable = cancelable; }
  @Override public final void run() { SkuHandler.releaseCancelableOnFinish(handler, cancelable); }
}
