/*
 * Consumer that casts each received value to Throwable and passes it to
 * SkuHandler.logSyncDownloadFailure together with the DownloadComponent fixed at creation.
 */
package com.renvivel.perfectlib;

final class SkuHandler$$Lambda$199 implements io.reactivex.functions.Consumer {
    private final SkuDataForProtocol.DownloadComponent component;

    private SkuHandler$$Lambda$199(SkuDataForProtocol.DownloadComponent component) {
        this.component = component;
    }

    @Override
    public void accept(Object obj) {
        // An input that is not a Throwable throws ClassCastException, and the failure is not
        // logged.
        SkuHandler.logSyncDownloadFailure(this.component, (Throwable) obj);
    }

    public static io.reactivex.functions.Consumer create(SkuDataForProtocol.DownloadComponent component) {
        return new SkuHandler$$Lambda$199(component);
    }
}
