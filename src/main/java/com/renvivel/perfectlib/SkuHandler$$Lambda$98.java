/*
 * Runnable that, when run, calls SkuHandler.runDownloadSkuSetsCallback with the captured
 * DownloadSkuSetsCallback. It holds only that reference, so each callback needs its own instance
 * from create.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class SkuHandler$$Lambda$98 implements Runnable {
    private final SkuHandler.DownloadSkuSetsCallback callback;

    private SkuHandler$$Lambda$98(SkuHandler.DownloadSkuSetsCallback downloadSkuSetsCallback) {
        this.callback = downloadSkuSetsCallback;
    }

    public static Runnable create(SkuHandler.DownloadSkuSetsCallback downloadSkuSetsCallback) {
        return new SkuHandler$$Lambda$98(downloadSkuSetsCallback);
    }

    @Override
    public void run() {
        SkuHandler.runDownloadSkuSetsCallback(this.callback);
    }
}
