/*
 * Bridges download progress to the caller: each onProgressChange value goes straight to the
 * captured DownloadProductsCallback's progress method.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

final /* synthetic */ class SkuHandler$$Lambda$47 implements ProgressListener {
    private final SkuHandler.DownloadProductsCallback arg$1;

    private SkuHandler$$Lambda$47(SkuHandler.DownloadProductsCallback downloadProductsCallback) {
        this.arg$1 = downloadProductsCallback;
    }

    public static ProgressListener lambdaFactory$(SkuHandler.DownloadProductsCallback downloadProductsCallback) {
        return new SkuHandler$$Lambda$47(downloadProductsCallback);
    }

    @Override // com.renvivel.common.network.ProgressListener
    public void onProgressChange(double progress) {
        // No scaling or range check is done here, so the callback sees exactly the value this
        // listener receives.
        this.arg$1.progress(progress);
    }
}
