/*
 * Maps each SkuDataForProtocol to the result of SkuHandler.downloadProtocolSkus, adding a
 * DownloadTaskCancelable, an int size, two AtomicInteger counters, a weight and a ProgressListener
 * fixed at creation. Because the counters are stored by reference, every element mapped by one
 * instance updates and reads the same counts.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.atomic.AtomicInteger;

final class SkuHandler$$Lambda$190 implements io.reactivex.functions.Function {
    private final DownloadTaskCancelable cancelable;
    private final int size;
    private final AtomicInteger doneCount;
    private final ProgressListener progressListener;
    private final double weight;
    private final AtomicInteger totalCount;

    private SkuHandler$$Lambda$190(DownloadTaskCancelable cancelable, int size, AtomicInteger doneCount, ProgressListener progressListener, double weight, AtomicInteger totalCount) {
        this.cancelable = cancelable;
        this.size = size;
        this.doneCount = doneCount;
        this.progressListener = progressListener;
        this.weight = weight;
        this.totalCount = totalCount;
    }

    @Override
    public Object apply(Object obj) {
        // The input is cast to SkuDataForProtocol, so any other type throws ClassCastException
        // before the download call, and the result is returned unchanged to the stream.
        return SkuHandler.downloadProtocolSkus(this.cancelable, this.size, this.doneCount, this.progressListener, this.weight, this.totalCount, (SkuDataForProtocol) obj);
    }

    public static io.reactivex.functions.Function create(DownloadTaskCancelable cancelable, int size, AtomicInteger doneCount, ProgressListener progressListener, double weight, AtomicInteger totalCount) {
        return new SkuHandler$$Lambda$190(cancelable, size, doneCount, progressListener, weight, totalCount);
    }
}
