/*
 * Plain java.lang.Runnable, not an RxJava type, that calls SkuHandler.notifyDownloadSkuSetsEmpty
 * with the captured DownloadSkuSetsCallback. It can be posted to a handler or an executor.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class SkuHandler$$Lambda$92 implements Runnable {
    private final SkuHandler.DownloadSkuSetsCallback callback;

    private SkuHandler$$Lambda$92(SkuHandler.DownloadSkuSetsCallback downloadSkuSetsCallback) {
        this.callback = downloadSkuSetsCallback;
    }

    public static Runnable create(SkuHandler.DownloadSkuSetsCallback downloadSkuSetsCallback) {
        return new SkuHandler$$Lambda$92(downloadSkuSetsCallback);
    }

    @Override
    public void run() {
        SkuHandler.notifyDownloadSkuSetsEmpty(this.callback);
    }
}
