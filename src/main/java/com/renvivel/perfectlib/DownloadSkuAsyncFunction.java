/*
 * RxJava Function that fixes a cache strategy, an image source, a cancelable and a task priority
 * at creation, then turns each incoming guid string into the result of
 * ApplyEffectUtility.downloadSkuAsync. One instance applies the same four settings to every guid
 * it maps.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

final class DownloadSkuAsyncFunction implements io.reactivex.functions.Function {
    private final DownloadCacheStrategy strategy;
    private final Configuration.ImageSource source;
    private final DownloadTaskCancelable cancelable;
    private final NetworkTaskManager.TaskPriority priority;
    public static io.reactivex.functions.Function create(DownloadCacheStrategy strategy, Configuration.ImageSource source, DownloadTaskCancelable cancelable, NetworkTaskManager.TaskPriority priority) {
        return new DownloadSkuAsyncFunction(strategy, source, cancelable, priority);
    }
    @Override
    public Object apply(Object x0) {
        // The item must be a String; any other type throws ClassCastException here, before
        // downloadSkuAsync is called, and RxJava reports that as a stream error.
        return ApplyEffectUtility.downloadSkuAsync(this.strategy, this.source, this.cancelable, this.priority, (String)x0);
    }
    private DownloadSkuAsyncFunction(DownloadCacheStrategy strategy, Configuration.ImageSource source, DownloadTaskCancelable cancelable, NetworkTaskManager.TaskPriority priority) {
        this.strategy = strategy;
        this.source = source;
        this.cancelable = cancelable;
        this.priority = priority;
    }
}
