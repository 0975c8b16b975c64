/*
 * Function for downloadProductSkusByGuids that maps an emitted Collection through a SkuHandler
 * step. It carries eight captured values: the handler, two Maps, a boolean, a shared AtomicInteger
 * counter, a ProgressListener, an int and a DownloadTaskCancelable. The returned object is
 * whatever that step builds, so all of the download state travels with this one instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import io.reactivex.functions.Function;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final /* synthetic */ class SkuHandler$$Lambda$55 implements Function {
    private final SkuHandler arg$1;
    /**
     * arg$2 and arg$8 are both Maps, so swapping them would still compile but would pass each map
     * in the other's place.
     */
    private final Map arg$2;
    private final boolean arg$3;
    private final AtomicInteger arg$4;
    private final ProgressListener arg$5;
    private final int arg$6;
    /**
     * The cancelable is held by reference, so any state changed on it elsewhere is what the step
     * sees when apply runs.
     */
    private final DownloadTaskCancelable arg$7;
    private final Map arg$8;

    private SkuHandler$$Lambda$55(SkuHandler skuHandler, Map map, boolean z, AtomicInteger atomicInteger, ProgressListener progressListener, int i, DownloadTaskCancelable downloadTaskCancelable, Map map2) {
        this.arg$1 = skuHandler;
        this.arg$2 = map;
        this.arg$3 = z;
        this.arg$4 = atomicInteger;
        this.arg$5 = progressListener;
        this.arg$6 = i;
        this.arg$7 = downloadTaskCancelable;
        this.arg$8 = map2;
    }

    public static Function lambdaFactory$(SkuHandler skuHandler, Map map, boolean z, AtomicInteger atomicInteger, ProgressListener progressListener, int i, DownloadTaskCancelable downloadTaskCancelable, Map map2) {
        return new SkuHandler$$Lambda$55(skuHandler, map, z, atomicInteger, progressListener, i, downloadTaskCancelable, map2);
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object useParallel) {
        // Despite its name, the parameter is cast to Collection, so the stream must emit a
        // Collection at this point.
        return SkuHandler.lambda$downloadProductSkusByGuids$52(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8, (Collection) useParallel);
    }
}
