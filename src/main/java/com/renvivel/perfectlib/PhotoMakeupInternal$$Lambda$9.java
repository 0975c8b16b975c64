/*
 * Packages the arguments for a look download into a Callable, so the work waits until something
 * calls call(). create() fixes the six values, and call() passes them in the same order to
 * PhotoMakeupInternal.downloadLookInternal, whose return value becomes the Callable result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class PhotoMakeupInternal$$Lambda$9 implements Callable {
  private final PhotoMakeupInternal internal;
  private final int index;
  private final String name;
  private final DownloadCacheStrategy strategy;
  private final VtoApplier.DownloadAndApplyCallback callback;
  /**
   * The deferred download receives the same cancel handle that the caller kept; nothing in this
   * class checks it.
   */
  private final DownloadTaskCancelable cancelable;

  private PhotoMakeupInternal$$Lambda$9(PhotoMakeupInternal internal, int index, String name, DownloadCacheStrategy strategy, VtoApplier.DownloadAndApplyCallback callback, DownloadTaskCancelable cancelable) {
    this.internal = internal;
    this.index = index;
    this.name = name;
    this.strategy = strategy;
    this.callback = callback;
    this.cancelable = cancelable;
  }

  public static Callable create(PhotoMakeupInternal internal, int index, String name, DownloadCacheStrategy strategy, VtoApplier.DownloadAndApplyCallback callback, DownloadTaskCancelable cancelable) {
    return new PhotoMakeupInternal$$Lambda$9(internal, index, name, strategy, callback, cancelable);
  }

  @Override
  public final Object call() {
    return PhotoMakeupInternal.downloadLookInternal(internal, index, name, strategy, callback, cancelable);
  }
}
