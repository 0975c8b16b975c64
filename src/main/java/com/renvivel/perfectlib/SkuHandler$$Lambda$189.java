/*
 * Defers SkuHandler.syncSkuList until call is invoked. create captures the handler, a
 * DownloadTaskCancelable and a raw List, and call returns whatever syncSkuList returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.List;
import java.util.concurrent.Callable;

final class SkuHandler$$Lambda$189 implements Callable {
    private final SkuHandler handler;
    private final DownloadTaskCancelable cancelable;
    /**
     * The list is held by reference, so syncSkuList receives the list with any changes made to it
     * before call runs.
     */
    private final List skuList;

    private SkuHandler$$Lambda$189(SkuHandler handler, DownloadTaskCancelable cancelable, List skuList) {
        this.handler = handler;
        this.cancelable = cancelable;
        this.skuList = skuList;
    }

    @Override
    public Object call() {
        return SkuHandler.syncSkuList(this.handler, this.cancelable, this.skuList);
    }

    public static Callable create(SkuHandler handler, DownloadTaskCancelable cancelable, List skuList) {
        return new SkuHandler$$Lambda$189(handler, cancelable, skuList);
    }
}
