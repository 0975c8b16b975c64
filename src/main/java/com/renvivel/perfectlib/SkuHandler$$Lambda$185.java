/*
 * Consumer that ignores the value it receives and calls SkuHandler.logImageDownloadSuccess with
 * the image download component captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager.DownloadImageHelper;

import io.reactivex.functions.Consumer;

final class SkuHandler$$Lambda$185 implements Consumer {
    private final DownloadImageHelper.DownloadComponent arg$1;

    private SkuHandler$$Lambda$185(DownloadImageHelper.DownloadComponent downloadComponent) {
        this.arg$1 = downloadComponent;
    }

    public static Consumer lambdaFactory$(DownloadImageHelper.DownloadComponent downloadComponent) {
        return new SkuHandler$$Lambda$185(downloadComponent);
    }

    @Override
    public void accept(Object obj) {
        // The received value is dropped, so only the captured component, not the result, reaches
        // SkuHandler.
        SkuHandler.logImageDownloadSuccess(this.arg$1);
    }
}
