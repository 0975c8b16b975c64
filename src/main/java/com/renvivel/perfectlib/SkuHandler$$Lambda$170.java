/*
 * Consumer that casts each received value to Throwable and passes it, with the captured download
 * component, to SkuHandler.logDownloadFailure.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkuHandler$$Lambda$170 implements Consumer {
    private final SkuDataForProtocol.DownloadComponent arg$1;

    private SkuHandler$$Lambda$170(SkuDataForProtocol.DownloadComponent downloadComponent) {
        this.arg$1 = downloadComponent;
    }

    public static Consumer lambdaFactory$(SkuDataForProtocol.DownloadComponent downloadComponent) {
        return new SkuHandler$$Lambda$170(downloadComponent);
    }

    @Override
    public void accept(Object obj) {
        // Component first, error second; a non-Throwable value fails the cast with
        // ClassCastException.
        SkuHandler.logDownloadFailure(this.arg$1, (Throwable) obj);
    }
}
