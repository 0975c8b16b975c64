/*
 * Maps each VtoSetting in an RxJava chain to the result of PhotoMakeupInternal.downloadSku, with
 * the instance, index, cache strategy, cancel handle and progress listener captured once by
 * create().
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

final class PhotoMakeupInternal$$Lambda$96 implements io.reactivex.functions.Function {
  private final PhotoMakeupInternal internal;
  private final int index;
  private final DownloadCacheStrategy strategy;
  private final DownloadTaskCancelable cancelable;
  private final ProgressListener listener;

  private PhotoMakeupInternal$$Lambda$96(PhotoMakeupInternal internal, int index, DownloadCacheStrategy strategy, DownloadTaskCancelable cancelable, ProgressListener listener) {
    this.internal = internal;
    this.index = index;
    this.strategy = strategy;
    this.cancelable = cancelable;
    this.listener = listener;
  }

  public static io.reactivex.functions.Function create(PhotoMakeupInternal internal, int index, DownloadCacheStrategy strategy, DownloadTaskCancelable cancelable, ProgressListener listener) {
    return new PhotoMakeupInternal$$Lambda$96(internal, index, strategy, cancelable, listener);
  }

  @Override
  public final Object apply(Object o) {
    // The stream item goes after the five captured values, so every setting downloaded through one
    // instance reports to the same listener and shares one cancel handle.
    return PhotoMakeupInternal.downloadSku(internal, index, strategy, cancelable, listener, (VtoSetting) o);
  }
}
