/*
 * Captures five arguments for ApplyEffectUtility.downloadSkuAsync and delays the call until call()
 * runs. The work therefore happens on whichever thread invokes the Callable, not where of() was
 * called. The values are stored as given and reused on every call.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final /* synthetic */ class ApplyEffectUtility$$Lambda$62 implements Callable {
    private final String path;
    private final DownloadCacheStrategy strategy;
    private final Configuration.ImageSource source;
    private final DownloadTaskCancelable cancelable;
    private final NetworkTaskManager.TaskPriority priority;

    private ApplyEffectUtility$$Lambda$62(String path, DownloadCacheStrategy strategy, Configuration.ImageSource source, DownloadTaskCancelable cancelable, NetworkTaskManager.TaskPriority priority) {
        this.path = path;
        this.strategy = strategy;
        this.source = source;
        this.cancelable = cancelable;
        this.priority = priority;
    }

    public static Callable of(String path, DownloadCacheStrategy strategy, Configuration.ImageSource source, DownloadTaskCancelable cancelable, NetworkTaskManager.TaskPriority priority) {
        return new ApplyEffectUtility$$Lambda$62(path, strategy, source, cancelable, priority);
    }

    @Override
    public Object call() {
        // The arguments here match downloadSkuAsync's parameter order: path, cache strategy, image
        // source, cancel handle, then priority. The constructor and of() take them in that same
        // order.
        return ApplyEffectUtility.downloadSkuAsync(this.path, this.strategy, this.source, this.cancelable, this.priority);
    }
}
