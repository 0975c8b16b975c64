/*
 * RxJava Consumer that ignores the value it receives. On every accept it calls
 * SkuHandler.reportSkuProgress with three AtomicInteger counters, two int sizes, a weight and a
 * ProgressListener captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

import java.util.concurrent.atomic.AtomicInteger;

final class SkuHandler$$Lambda$194 implements io.reactivex.functions.Consumer {
    private final AtomicInteger doneCount;
    private final int size;
    private final int componentSize;
    private final AtomicInteger totalCount;
    private final ProgressListener progressListener;
    private final double weight;
    /**
     * stepCount, doneCount and totalCount are held by reference, so an update made anywhere
     * through them shows up in the next report.
     */
    private final AtomicInteger stepCount;

    private SkuHandler$$Lambda$194(AtomicInteger doneCount, int size, int componentSize, AtomicInteger totalCount, ProgressListener progressListener, double weight, AtomicInteger stepCount) {
        this.doneCount = doneCount;
        this.size = size;
        this.componentSize = componentSize;
        this.totalCount = totalCount;
        this.progressListener = progressListener;
        this.weight = weight;
        this.stepCount = stepCount;
    }

    @Override
    public void accept(Object obj) {
        // The received object is never read, so only the arrival of an item triggers the report;
        // the arguments follow create's order: doneCount, size, componentSize, totalCount,
        // progressListener, weight, stepCount.
        SkuHandler.reportSkuProgress(this.doneCount, this.size, this.componentSize, this.totalCount, this.progressListener, this.weight, this.stepCount);
    }

    public static io.reactivex.functions.Consumer create(AtomicInteger doneCount, int size, int componentSize, AtomicInteger totalCount, ProgressListener progressListener, double weight, AtomicInteger stepCount) {
        return new SkuHandler$$Lambda$194(doneCount, size, componentSize, totalCount, progressListener, weight, stepCount);
    }
}
