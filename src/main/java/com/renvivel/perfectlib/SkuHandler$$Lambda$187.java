/*
 * Adapts SkuHandler.handleImageDownloaded to an RxJava Consumer. create stores a download
 * component, two AtomicInteger counters, a weight and a ProgressListener, and each accept call
 * forwards them with the received value cast to File.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;
import com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager.DownloadImageHelper;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

final class SkuHandler$$Lambda$187 implements io.reactivex.functions.Consumer {
    private final DownloadImageHelper.DownloadComponent component;
    /**
     * The counters are stored by reference, so each accept call sees every increment made through
     * the same objects, here or by any other holder.
     */
    private final AtomicInteger doneCount;
    private final AtomicInteger totalCount;
    private final double weight;
    private final ProgressListener progressListener;

    private SkuHandler$$Lambda$187(DownloadImageHelper.DownloadComponent component, AtomicInteger doneCount, AtomicInteger totalCount, double weight, ProgressListener progressListener) {
        this.component = component;
        this.doneCount = doneCount;
        this.totalCount = totalCount;
        this.weight = weight;
        this.progressListener = progressListener;
    }

    @Override
    public void accept(Object obj) {
        // A value that is not a File throws ClassCastException before handleImageDownloaded runs,
        // while null passes the cast unchanged.
        SkuHandler.handleImageDownloaded(this.component, this.doneCount, this.totalCount, this.weight, this.progressListener, (File) obj);
    }

    public static io.reactivex.functions.Consumer create(DownloadImageHelper.DownloadComponent component, AtomicInteger doneCount, AtomicInteger totalCount, double weight, ProgressListener progressListener) {
        return new SkuHandler$$Lambda$187(component, doneCount, totalCount, weight, progressListener);
    }
}
