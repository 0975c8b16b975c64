/*
 * Maps a List to SkuHandler.completeSkuDownloads, supplying a DownloadTaskCancelable, the
 * doneCount and totalCount counters, an int size, a weight and a ProgressListener, all captured
 * when create is called.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

final class SkuHandler$$Lambda$191 implements io.reactivex.functions.Function {
    private final DownloadTaskCancelable cancelable;
    private final AtomicInteger doneCount;
    private final int size;
    private final ProgressListener progressListener;
    private final AtomicInteger totalCount;
    private final double weight;

    /**
     * This parameter order (cancelable, doneCount, size, progressListener, totalCount, weight)
     * differs from the create order of SkuHandler$$Lambda$190, although both carry the same kinds
     * of values, so each caller must follow its own factory's order.
     */
    private SkuHandler$$Lambda$191(DownloadTaskCancelable cancelable, AtomicInteger doneCount, int size, ProgressListener progressListener, AtomicInteger totalCount, double weight) {
        this.cancelable = cancelable;
        this.doneCount = doneCount;
        this.size = size;
        this.progressListener = progressListener;
        this.totalCount = totalCount;
        this.weight = weight;
    }

    @Override
    public Object apply(Object obj) {
        // The input is cast to a raw List, so its element types are not checked here, and an input
        // that is not a List throws ClassCastException.
        return SkuHandler.completeSkuDownloads(this.cancelable, this.doneCount, this.size, this.progressListener, this.totalCount, this.weight, (List) obj);
    }

    public static io.reactivex.functions.Function create(DownloadTaskCancelable cancelable, AtomicInteger doneCount, int size, ProgressListener progressListener, AtomicInteger totalCount, double weight) {
        return new SkuHandler$$Lambda$191(cancelable, doneCount, size, progressListener, totalCount, weight);
    }
}
