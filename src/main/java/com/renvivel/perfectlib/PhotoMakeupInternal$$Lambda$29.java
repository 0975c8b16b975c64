package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.flowables.GroupedFlowable;

/**
 * Binds one request's task id, cache strategy, cancel handle and progress listener. The later
 * stage can then receive them together with the group of settings produced upstream.
 */
final class PhotoMakeupInternal$$Lambda$29 implements io.reactivex.functions.Function {
    private final PhotoMakeupInternal internal;
    private final int taskId;
    private final DownloadCacheStrategy cacheStrategy;
    private final DownloadTaskCancelable cancelable;
    private final ProgressListener progressListener;

    private PhotoMakeupInternal$$Lambda$29(PhotoMakeupInternal photoMakeupInternal, int i, DownloadCacheStrategy downloadCacheStrategy, DownloadTaskCancelable downloadTaskCancelable, ProgressListener progressListener) {
        this.internal = photoMakeupInternal;
        this.taskId = i;
        this.cacheStrategy = downloadCacheStrategy;
        this.cancelable = downloadTaskCancelable;
        this.progressListener = progressListener;
    }

    public static io.reactivex.functions.Function create(PhotoMakeupInternal photoMakeupInternal, int i, DownloadCacheStrategy downloadCacheStrategy, DownloadTaskCancelable downloadTaskCancelable, ProgressListener progressListener) {
        return new PhotoMakeupInternal$$Lambda$29(photoMakeupInternal, i, downloadCacheStrategy, downloadTaskCancelable, progressListener);
    }

    @Override
    public Object apply(Object obj) {
        // The incoming value must be a GroupedFlowable. Any other type throws
        // ClassCastException here, before applyWithFlag runs.
        return PhotoMakeupInternal.applyWithFlag(this.internal, this.taskId, this.cacheStrategy, this.cancelable, this.progressListener, (GroupedFlowable) obj);
    }
}
