/*
 * Callable that, when call is invoked, runs SkuHandler.downloadImageBlocking for one image
 * download component with the cancelable task, two AtomicIntegers, a double and a progress
 * listener captured at creation, and returns its result. It carries the same values as
 * SkuHandler$$Lambda$182 plus the component itself, which goes first.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;
import com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager.DownloadImageHelper;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

final class SkuHandler$$Lambda$184 implements Callable {
    private final DownloadImageHelper.DownloadComponent arg$1;
    private final DownloadTaskCancelable arg$2;
    private final AtomicInteger arg$3;
    /**
     * Both counters are the creator's own objects, so any other holder of the same instances sees
     * every change made through them.
     */
    private final AtomicInteger arg$4;
    private final double arg$5;
    private final ProgressListener arg$6;

    private SkuHandler$$Lambda$184(DownloadImageHelper.DownloadComponent downloadComponent, DownloadTaskCancelable downloadTaskCancelable, AtomicInteger atomicInteger, AtomicInteger atomicInteger2, double d, ProgressListener progressListener) {
        this.arg$1 = downloadComponent;
        this.arg$2 = downloadTaskCancelable;
        this.arg$3 = atomicInteger;
        this.arg$4 = atomicInteger2;
        this.arg$5 = d;
        this.arg$6 = progressListener;
    }

    public static Callable lambdaFactory$(DownloadImageHelper.DownloadComponent downloadComponent, DownloadTaskCancelable downloadTaskCancelable, AtomicInteger atomicInteger, AtomicInteger atomicInteger2, double d, ProgressListener progressListener) {
        return new SkuHandler$$Lambda$184(downloadComponent, downloadTaskCancelable, atomicInteger, atomicInteger2, d, progressListener);
    }

    @Override
    public Object call() {
        // No work happens at construction; each call runs downloadImageBlocking again on the
        // calling thread.
        return SkuHandler.downloadImageBlocking(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6);
    }
}
