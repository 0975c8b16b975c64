/*
 * Maps each emitted List to the result of PhotoMakeupInternal.downloadEffectsList inside an RxJava
 * chain. create() fixes the instance, index, cache strategy and cancel handle, and every incoming
 * list is passed after them as the last argument. The cast is to the raw List type, so element
 * types are not checked here.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.List;

final class PhotoMakeupInternal$$Lambda$95 implements io.reactivex.functions.Function {
  private final PhotoMakeupInternal internal;
  private final int index;
  private final DownloadCacheStrategy strategy;
  private final DownloadTaskCancelable cancelable;

  private PhotoMakeupInternal$$Lambda$95(PhotoMakeupInternal internal, int index, DownloadCacheStrategy strategy, DownloadTaskCancelable cancelable) {
    this.internal = internal;
    this.index = index;
    this.strategy = strategy;
    this.cancelable = cancelable;
  }

  public static io.reactivex.functions.Function create(PhotoMakeupInternal internal, int index, DownloadCacheStrategy strategy, DownloadTaskCancelable cancelable) {
    return new PhotoMakeupInternal$$Lambda$95(internal, index, strategy, cancelable);
  }

  @Override
  public final Object apply(Object list) {
    return PhotoMakeupInternal.downloadEffectsList(internal, index, strategy, cancelable, (List) list);
  }
}
