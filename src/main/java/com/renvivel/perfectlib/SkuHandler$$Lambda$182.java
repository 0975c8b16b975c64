/*
 * Function that casts each input to DownloadImageHelper.DownloadComponent and returns
 * SkuHandler.downloadImageFlow for it, passing along the cancelable task, two AtomicIntegers, a
 * double and a progress listener fixed at creation. The same captured values serve every component
 * the function receives, so the two counters are shared by all of those calls as well as with the
 * creator.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;
import com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager.DownloadImageHelper;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.functions.Function;

final class SkuHandler$$Lambda$182 implements Function {
    private final DownloadTaskCancelable arg$1;
    private final AtomicInteger arg$2;
    private final AtomicInteger arg$3;
    /**
     * Copied at creation; unlike the two counters it cannot change afterwards.
     */
    private final double arg$4;
    private final ProgressListener arg$5;

    private SkuHandler$$Lambda$182(DownloadTaskCancelable downloadTaskCancelable, AtomicInteger atomicInteger, AtomicInteger atomicInteger2, double d, ProgressListener progressListener) {
        this.arg$1 = downloadTaskCancelable;
        this.arg$2 = atomicInteger;
        this.arg$3 = atomicInteger2;
        this.arg$4 = d;
        this.arg$5 = progressListener;
    }

    public static Function lambdaFactory$(DownloadTaskCancelable downloadTaskCancelable, AtomicInteger atomicInteger, AtomicInteger atomicInteger2, double d, ProgressListener progressListener) {
        return new SkuHandler$$Lambda$182(downloadTaskCancelable, atomicInteger, atomicInteger2, d, progressListener);
    }

    @Override
    public Object apply(Object obj) {
        return SkuHandler.downloadImageFlow(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, (DownloadImageHelper.DownloadComponent) obj);
    }
}
