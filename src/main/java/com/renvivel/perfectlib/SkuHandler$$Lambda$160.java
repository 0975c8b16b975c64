/*
 * Consumer that ignores the value it receives and calls SkuHandler.finishProtocolAndRun with the
 * cancelable task, SKU protocol data and queue captured by lambdaFactory$.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.Queue;

import io.reactivex.functions.Consumer;

final class SkuHandler$$Lambda$160 implements Consumer {
    private final DownloadTaskCancelable arg$1;
    private final SkuDataForProtocol arg$2;
    /**
     * The queue is the same object the creator passed in, not a copy, so changes made to it on
     * either side are seen by the other.
     */
    private final Queue arg$3;

    private SkuHandler$$Lambda$160(DownloadTaskCancelable downloadTaskCancelable, SkuDataForProtocol skuDataForProtocol, Queue queue) {
        this.arg$1 = downloadTaskCancelable;
        this.arg$2 = skuDataForProtocol;
        this.arg$3 = queue;
    }

    public static Consumer lambdaFactory$(DownloadTaskCancelable downloadTaskCancelable, SkuDataForProtocol skuDataForProtocol, Queue queue) {
        return new SkuHandler$$Lambda$160(downloadTaskCancelable, skuDataForProtocol, queue);
    }

    @Override
    public void accept(Object obj) {
        SkuHandler.finishProtocolAndRun(this.arg$1, this.arg$2, this.arg$3);
    }
}
