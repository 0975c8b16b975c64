/*
 * Defers the download of one look until call() runs, holding everything the download needs: the
 * applier, task serial, look GUID, cache strategy, progress callback and a cancel handle. None of
 * these is checked here. call() passes all six to NailVtoApplierImpl.downloadLook in that order
 * and returns its result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class DownloadLookCallable implements Callable {
  private final NailVtoApplierImpl impl;
  private final int taskSn;
  private final String lookGuid;
  private final DownloadCacheStrategy strategy;
  private final NailVtoApplier.DownloadAndApplyCallback callback;
  /**
   * Handle through which the running download can be cancelled; the creator passes it in and keeps
   * its own reference to it.
   */
  private final DownloadTaskCancelable cancelable;

  private DownloadLookCallable(final NailVtoApplierImpl impl, final int taskSn, final String lookGuid, final DownloadCacheStrategy strategy, final NailVtoApplier.DownloadAndApplyCallback callback, final DownloadTaskCancelable cancelable) {
    this.impl = impl;
    this.taskSn = taskSn;
    this.lookGuid = lookGuid;
    this.strategy = strategy;
    this.callback = callback;
    this.cancelable = cancelable;
  }

  public static Callable create(final NailVtoApplierImpl impl, final int taskSn, final String lookGuid, final DownloadCacheStrategy strategy, final NailVtoApplier.DownloadAndApplyCallback callback, final DownloadTaskCancelable cancelable) {
    return new DownloadLookCallable(impl, taskSn, lookGuid, strategy, callback, cancelable);
  }

  @Override public Object call() {
    return NailVtoApplierImpl.downloadLook(impl, taskSn, lookGuid, strategy, callback, cancelable);
  }
}
