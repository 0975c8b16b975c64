/*
 * Runnable that, when run, calls SkuHandler's notifyProductsEmpty handler with the
 * DownloadProductsCallback captured at creation; nothing happens until something invokes run().
 */
package com.renvivel.perfectlib;

final /* synthetic */ class SkuHandler$$Lambda$46 implements Runnable {
    private final SkuHandler.DownloadProductsCallback arg$1;

    private SkuHandler$$Lambda$46(SkuHandler.DownloadProductsCallback downloadProductsCallback) {
        this.arg$1 = downloadProductsCallback;
    }

    public static Runnable lambdaFactory$(SkuHandler.DownloadProductsCallback downloadProductsCallback) {
        return new SkuHandler$$Lambda$46(downloadProductsCallback);
    }

    @Override // java.lang.Runnable
    public void run() {
        SkuHandler.lambda$notifyProductsEmpty$49(this.arg$1);
    }
}
