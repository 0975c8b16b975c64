/*
 * Maps each SkuDataForProtocol.DownloadComponent to SkuHandler.downloadComponentFlow with one
 * DownloadTaskCancelable captured at creation, so every component in the stream shares that
 * cancelable.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

final class SkuHandler$$Lambda$193 implements io.reactivex.functions.Function {
    private final DownloadTaskCancelable cancelable;

    private SkuHandler$$Lambda$193(DownloadTaskCancelable cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public Object apply(Object obj) {
        // An input of any other type fails the cast with ClassCastException.
        return SkuHandler.downloadComponentFlow(this.cancelable, (SkuDataForProtocol.DownloadComponent) obj);
    }

    public static io.reactivex.functions.Function create(DownloadTaskCancelable cancelable) {
        return new SkuHandler$$Lambda$193(cancelable);
    }
}
