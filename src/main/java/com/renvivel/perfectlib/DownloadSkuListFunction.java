/*
 * RxJava Function that fixes an image source, a guid, a task priority, a cancelable and a progress
 * listener at creation, then maps each incoming List through
 * ApplyEffectUtility.downloadSkuListWithProgress. All lists mapped by one instance share the same
 * listener and cancelable, so their progress reports go to one place.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.network.ProgressListener;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.List;

final class DownloadSkuListFunction implements io.reactivex.functions.Function {
    private final Configuration.ImageSource source;
    private final String guid;
    private final NetworkTaskManager.TaskPriority priority;
    private final DownloadTaskCancelable cancelable;
    private final ProgressListener listener;
    public static io.reactivex.functions.Function create(Configuration.ImageSource source, String guid, NetworkTaskManager.TaskPriority priority, DownloadTaskCancelable cancelable, ProgressListener listener) {
        return new DownloadSkuListFunction(source, guid, priority, cancelable, listener);
    }
    @Override
    public Object apply(Object x0) {
        // The List comes from upstream and is passed last, after the five fixed values, in the
        // order the fields are declared.
        return ApplyEffectUtility.downloadSkuListWithProgress(this.source, this.guid, this.priority, this.cancelable, this.listener, (List)x0);
    }
    private DownloadSkuListFunction(Configuration.ImageSource source, String guid, NetworkTaskManager.TaskPriority priority, DownloadTaskCancelable cancelable, ProgressListener listener) {
        this.source = source;
        this.guid = guid;
        this.priority = priority;
        this.cancelable = cancelable;
        this.listener = listener;
    }
}
