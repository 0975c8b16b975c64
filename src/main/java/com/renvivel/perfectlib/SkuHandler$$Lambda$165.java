/*
 * Error-mapping Function: apply casts its input to Throwable and returns the result of
 * SkuHandler.handleComponentDownloadFailure, given the cancelable task, download component,
 * protocol data, two maps, counter, progress listener and int fixed at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.functions.Function;

final class SkuHandler$$Lambda$165 implements Function {
    private final DownloadTaskCancelable arg$1;
    private final SkuDataForProtocol.DownloadComponent arg$2;
    private final SkuDataForProtocol arg$3;
    private final Map arg$4;
    private final AtomicInteger arg$5;
    /**
     * A second Map field besides arg$4; with raw Map types, swapping the two at the factory would
     * compile without complaint, so keep their positions matched to SkuHandler's parameters.
     */
    private final Map arg$6;
    private final ProgressListener arg$7;
    /**
     * Copied at creation; the maps and counter, by contrast, are shared with the caller.
     */
    private final int arg$8;

    private SkuHandler$$Lambda$165(DownloadTaskCancelable downloadTaskCancelable, SkuDataForProtocol.DownloadComponent downloadComponent, SkuDataForProtocol skuDataForProtocol, Map map, AtomicInteger atomicInteger, Map map2, ProgressListener progressListener, int i) {
        this.arg$1 = downloadTaskCancelable;
        this.arg$2 = downloadComponent;
        this.arg$3 = skuDataForProtocol;
        this.arg$4 = map;
        this.arg$5 = atomicInteger;
        this.arg$6 = map2;
        this.arg$7 = progressListener;
        this.arg$8 = i;
    }

    public static Function lambdaFactory$(DownloadTaskCancelable downloadTaskCancelable, SkuDataForProtocol.DownloadComponent downloadComponent, SkuDataForProtocol skuDataForProtocol, Map map, AtomicInteger atomicInteger, Map map2, ProgressListener progressListener, int i) {
        return new SkuHandler$$Lambda$165(downloadTaskCancelable, downloadComponent, skuDataForProtocol, map, atomicInteger, map2, progressListener, i);
    }

    @Override
    public Object apply(Object obj) {
        // The Throwable is passed last, after every captured value; a non-Throwable input fails
        // the cast with ClassCastException.
        return SkuHandler.handleComponentDownloadFailure(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8, (Throwable) obj);
    }
}
