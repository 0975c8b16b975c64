/*
 * Stateless Consumer that ignores the received value and calls
 * SkuHandler.logDownloadImagesSuccess; get$Lambda returns the one instance created at class load.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkuHandler$$Lambda$183 implements Consumer {
    private static final SkuHandler$$Lambda$183 instance = new SkuHandler$$Lambda$183();

    private SkuHandler$$Lambda$183() {
    }

    public static Consumer get$Lambda() {
        return instance;
    }

    @Override
    public void accept(Object obj) {
        SkuHandler.logDownloadImagesSuccess();
    }
}
