/*
 * RxJava Consumer that calls SkuHandler.releaseCancelableOnEvent with a handler and a
 * DownloadTaskCancelable captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import io.reactivex.functions.Consumer;

final class ReleaseCancelableConsumer implements Consumer { 
  private final SkuHandler handler; 
  private final DownloadTaskCancelable cancelable;
  public static Consumer create(final SkuHandler handler, final DownloadTaskCancelable cancelable) { return new ReleaseCancelableConsumer(handler, cancelable); }
  private ReleaseCancelableConsumer(final SkuHandler handler, final DownloadTaskCancelable cancelable) { super(); this.handler = handler; this.cancelable = cancelable; }
  /**
   * The received value is never read or cast, so an item of any type triggers the same call.
   */
  @Override public final void accept(Object ignored) { com.renvivel.perfectlib.SkuHandler.releaseCancelableOnEvent(handler, cancelable); }
}
