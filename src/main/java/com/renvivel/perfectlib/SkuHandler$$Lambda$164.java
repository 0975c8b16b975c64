/*
 * Consumer that ignores its input and calls SkuHandler.handleComponentSuccess with the handler,
 * cancelable task, protocol data, download component, two maps, counter, queue, flag, progress
 * listener and int captured at creation. The maps, queue and counter are the caller's own objects,
 * so changes made through them are shared with the caller, while the boolean and int are copied at
 * creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.functions.Consumer;

final class SkuHandler$$Lambda$164 implements Consumer {
    private final SkuHandler arg$1;
    /**
     * arg$10 holds the cancelable task, which is the second constructor argument, although it is
     * numbered after arg$9.
     */
    private final DownloadTaskCancelable arg$10;
    private final SkuDataForProtocol arg$2;
    private final SkuDataForProtocol.DownloadComponent arg$3;
    private final Map arg$4;
    private final AtomicInteger arg$5;
    private final Queue arg$6;
    private final Map arg$7;
    private final boolean arg$8;
    private final ProgressListener arg$9;
    /**
     * arg$k holds the final int argument.
     */
    private final int arg$k;

    private SkuHandler$$Lambda$164(SkuHandler skuHandler, DownloadTaskCancelable downloadTaskCancelable, SkuDataForProtocol skuDataForProtocol, SkuDataForProtocol.DownloadComponent downloadComponent, Map map, AtomicInteger atomicInteger, Queue queue, Map map2, boolean z, ProgressListener progressListener, int i) {
        this.arg$1 = skuHandler;
        this.arg$2 = skuDataForProtocol;
        this.arg$10 = downloadTaskCancelable;
        this.arg$3 = downloadComponent;
        this.arg$4 = map;
        this.arg$5 = atomicInteger;
        this.arg$6 = queue;
        this.arg$7 = map2;
        this.arg$8 = z;
        this.arg$9 = progressListener;
        this.arg$k = i;
    }

    public static Consumer lambdaFactory$(SkuHandler skuHandler, DownloadTaskCancelable downloadTaskCancelable, SkuDataForProtocol skuDataForProtocol, SkuDataForProtocol.DownloadComponent downloadComponent, Map map, AtomicInteger atomicInteger, Queue queue, Map map2, boolean z, ProgressListener progressListener, int i) {
        return new SkuHandler$$Lambda$164(skuHandler, downloadTaskCancelable, skuDataForProtocol, downloadComponent, map, atomicInteger, queue, map2, z, progressListener, i);
    }

    @Override
    public void accept(Object obj) {
        // Fields go out in constructor-parameter order, arg$10 second, not in the order of their
        // numbers; keep this order if fields are renamed or reordered.
        SkuHandler.handleComponentSuccess(this.arg$1, this.arg$10, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8, this.arg$9, this.arg$k);
    }
}
