/*
 * Callable that, when called, returns SkuHandler.clearUnitSkuIfNeeded for the cancel handle
 * captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class SkuHandler$$Lambda$13 implements Callable {
    private final DownloadTaskCancelable cancelable;

    private SkuHandler$$Lambda$13(DownloadTaskCancelable cancelable) {
        this.cancelable = cancelable;
    }

    public static Callable create(DownloadTaskCancelable cancelable) {
        return new SkuHandler$$Lambda$13(cancelable);
    }

    /**
     * Nothing runs at create; the helper runs only when call is invoked, and again on every later
     * call.
     */
    public Object call() {
        return SkuHandler.clearUnitSkuIfNeeded(this.cancelable);
    }
}
