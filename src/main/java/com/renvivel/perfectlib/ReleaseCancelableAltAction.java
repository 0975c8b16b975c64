/*
 * RxJava Action that, when run, calls SkuHandler.releaseCancelable with a handler and a
 * DownloadTaskCancelable captured at creation; it takes no input, so it fits callbacks such as
 * doFinally or doOnComplete that pass no value.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import io.reactivex.functions.Action;

final class ReleaseCancelableAltAction implements Action { 
  private final SkuHandler handler; 
  private final DownloadTaskCancelable cancelable;
  public static Action create(final SkuHandler handler, final DownloadTaskCancelable cancelable) { return new ReleaseCancelableAltAction(handler, cancelable); }
  private ReleaseCancelableAltAction(final SkuHandler handler, final DownloadTaskCancelable cancelable) { super(); this.handler = handler; this.cancelable = cancelable; }
  @Override public final void run() { com.renvivel.perfectlib.SkuHandler.releaseCancelable(handler, cancelable); }
  
}
