/*
 * Consumer for a successful product download. The emitted android.util.Pair is passed, with the
 * captured DownloadProductsCallback, to SkuHandler's notifyProductsSuccess handler.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$48 implements Consumer {
    private final SkuHandler.DownloadProductsCallback arg$1;

    private SkuHandler$$Lambda$48(SkuHandler.DownloadProductsCallback downloadProductsCallback) {
        this.arg$1 = downloadProductsCallback;
    }

    public static Consumer lambdaFactory$(SkuHandler.DownloadProductsCallback downloadProductsCallback) {
        return new SkuHandler$$Lambda$48(downloadProductsCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object mapPair) {
        // The cast is to a raw Pair, so the types of its first and second elements are not checked
        // here.
        SkuHandler.lambda$notifyProductsSuccess$50(this.arg$1, (Pair) mapPair);
    }
}
