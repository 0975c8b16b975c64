/*
 * Callable that runs SkuHandler.fetchComponentUrl for one SkuDataForProtocol.DownloadComponent and
 * one DownloadTaskCancelable and returns that call's result; no work happens until call is
 * invoked.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class SkuHandler$$Lambda$197 implements Callable {
    private final DownloadTaskCancelable cancelable;
    private final SkuDataForProtocol.DownloadComponent component;

    private SkuHandler$$Lambda$197(DownloadTaskCancelable cancelable, SkuDataForProtocol.DownloadComponent component) {
        this.cancelable = cancelable;
        this.component = component;
    }

    @Override
    public Object call() {
        // Any unchecked exception thrown by fetchComponentUrl passes straight out of call.
        return SkuHandler.fetchComponentUrl(this.cancelable, this.component);
    }

    public static Callable create(DownloadTaskCancelable cancelable, SkuDataForProtocol.DownloadComponent component) {
        return new SkuHandler$$Lambda$197(cancelable, component);
    }
}
