/*
 * Callable that returns SkuHandler.clearAllIfLanguageChanged for the DownloadTaskCancelable
 * captured at creation; building the instance does no work, and the call runs only when call is
 * invoked.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class SkuHandler$$Lambda$20 implements Callable {
    private final DownloadTaskCancelable cancelable;

    private SkuHandler$$Lambda$20(DownloadTaskCancelable cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public Object call() {
        return SkuHandler.clearAllIfLanguageChanged(this.cancelable);
    }

    public static Callable create(DownloadTaskCancelable cancelable) {
        return new SkuHandler$$Lambda$20(cancelable);
    }
}
