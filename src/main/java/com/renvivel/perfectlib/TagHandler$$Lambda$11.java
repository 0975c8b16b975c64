/*
 * Adapts TagHandler.handleRefDataResponse to an RxJava Function. The type, progress listener,
 * cancelable and refresh flag are fixed when create is called, and each element passed to apply
 * supplies the final argument.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;
import com.renvivel.common.network.RequestTask;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import io.reactivex.functions.Function;

final class TagHandler$$Lambda$11 implements Function {
    private final TagHandler.Type type;
    private final ProgressListener progressListener;
    private final DownloadTaskCancelable cancelable;
    private final boolean refresh;

    private TagHandler$$Lambda$11(TagHandler.Type tagType, ProgressListener progressListener, DownloadTaskCancelable downloadTaskCancelable, boolean refresh) {
        this.type = tagType;
        this.progressListener = progressListener;
        this.cancelable = downloadTaskCancelable;
        this.refresh = refresh;
    }

    public static Function create(TagHandler.Type tagType, ProgressListener progressListener, DownloadTaskCancelable downloadTaskCancelable, boolean refresh) {
        return new TagHandler$$Lambda$11(tagType, progressListener, downloadTaskCancelable, refresh);
    }

    /**
     * The element is cast to RequestTask.ResponseWrapper, so an element of any other type throws
     * ClassCastException here. Whatever handleRefDataResponse returns becomes the mapped value.
     */
    @Override
    public Object apply(Object obj) {
        return TagHandler.handleRefDataResponse(this.type, this.progressListener, this.cancelable, this.refresh, (RequestTask.ResponseWrapper) obj);
    }
}
