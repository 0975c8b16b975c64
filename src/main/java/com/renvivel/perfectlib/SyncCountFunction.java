/*
 * An RxJava Function that maps each incoming String through SkinCare3RecommendationHandler.a. It
 * supplies a DownloadTaskCancelable, a shared AtomicInteger, an index and a SyncServerCallback,
 * all fixed at creation. The counter is held by reference, so several functions built on one
 * AtomicInteger see each other's changes. Whatever a returns becomes the function's output.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.atomic.AtomicInteger;

final class SyncCountFunction implements Function
{
    private final DownloadTaskCancelable cancelable;
    private final AtomicInteger count;
    private final int index;
    private final RecommendationHandler.SyncServerCallback callback;

    private SyncCountFunction(DownloadTaskCancelable cancelable, AtomicInteger count, int index, RecommendationHandler.SyncServerCallback callback)
    {
        this.cancelable = cancelable;
        this.count = count;
        this.index = index;
        this.callback = callback;
    }

    public static Function create(DownloadTaskCancelable cancelable, AtomicInteger count, int index, RecommendationHandler.SyncServerCallback callback)
    {
        return new SyncCountFunction(cancelable, count, index, callback);
    }

    @Override
    public Object apply(Object value)
        throws Exception
    {
        return SkinCare3RecommendationHandler.a(cancelable, count, index, callback, (String) value);
    }
}
