/*
 * RxJava function that passes each incoming Map of metadata to SkuHandler.parseSkuMetadata,
 * together with the handler, a cancelable, a list, two maps, a shared counter, a progress listener
 * and a total captured at creation. The counter and collections are held by reference, so repeated
 * calls on one instance, and other holders of the same objects, see each other's changes.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.functions.Function;

final class ParseSkuMetadataFunction implements Function { 
  private final SkuHandler handler;
  private final DownloadTaskCancelable cancelable;
  private final List list;
  private final Map map;
  private final Map map1;
  private final AtomicInteger counter;
  private final ProgressListener listener;
  private final int total;
  public static Function create(final SkuHandler handler, final DownloadTaskCancelable cancelable, final List list, final Map map, final Map map1, final AtomicInteger counter, final ProgressListener listener, final int total) { return new ParseSkuMetadataFunction(handler, cancelable, list, map, map1, counter, listener, total); }
  private ParseSkuMetadataFunction(final SkuHandler handler, final DownloadTaskCancelable cancelable, final List list, final Map map, final Map map1, final AtomicInteger counter, final ProgressListener listener, final int total) { super(); this.handler = handler; this.cancelable = cancelable; this.list = list; this.map = map; this.map1 = map1; this.counter = counter; this.listener = listener; this.total = total; }  
  /**
   * Input that is not a Map throws ClassCastException; the two raw maps must stay in map, map1
   * order to match parseSkuMetadata.
   */
  @Override public final Object apply(Object metadata) { return SkuHandler.parseSkuMetadata(handler, cancelable, list, map, map1, counter, listener, total, (Map)metadata); }
  
}
