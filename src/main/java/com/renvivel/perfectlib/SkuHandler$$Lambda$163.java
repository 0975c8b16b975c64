/*
 * Callable whose call runs SkuHandler.downloadComponentBlocking for the one cancelable task and
 * download component captured at creation, returning its result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class SkuHandler$$Lambda$163 implements Callable {
    private final DownloadTaskCancelable arg$1;
    private final SkuDataForProtocol.DownloadComponent arg$2;

    private SkuHandler$$Lambda$163(DownloadTaskCancelable downloadTaskCancelable, SkuDataForProtocol.DownloadComponent downloadComponent) {
        this.arg$1 = downloadTaskCancelable;
        this.arg$2 = downloadComponent;
    }

    public static Callable lambdaFactory$(DownloadTaskCancelable downloadTaskCancelable, SkuDataForProtocol.DownloadComponent downloadComponent) {
        return new SkuHandler$$Lambda$163(downloadTaskCancelable, downloadComponent);
    }

    @Override
    public Object call() {
        return SkuHandler.downloadComponentBlocking(this.arg$1, this.arg$2);
    }
}
