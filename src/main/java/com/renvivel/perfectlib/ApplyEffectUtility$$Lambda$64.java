/*
 * Maps each SkuDataForProtocol.DownloadComponent item through
 * ApplyEffectUtility.downloadComponent, together with the path, priority and cancel handle fixed
 * in of(). Every component in one stream therefore shares those three values.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

final /* synthetic */ class ApplyEffectUtility$$Lambda$64 implements io.reactivex.functions.Function {
    private final String path;
    private final NetworkTaskManager.TaskPriority priority;
    private final DownloadTaskCancelable cancelable;

    public static io.reactivex.functions.Function of(String path, NetworkTaskManager.TaskPriority priority, DownloadTaskCancelable cancelable) {
        return new ApplyEffectUtility$$Lambda$64(path, priority, cancelable);
    }

    private ApplyEffectUtility$$Lambda$64(String path, NetworkTaskManager.TaskPriority priority, DownloadTaskCancelable cancelable) {
        this.path = path;
        this.priority = priority;
        this.cancelable = cancelable;
    }

    @Override
    public Object apply(Object obj) {
        // The incoming item is passed last, after the three captured values, which keep the order
        // that of() takes them in.
        return ApplyEffectUtility.downloadComponent(this.path, this.priority, this.cancelable, (SkuDataForProtocol.DownloadComponent) obj);
    }
}
