/*
 * Adapts a GetProductInfosWithGuidsCallback into an RxJava Consumer. Each List of product infos it
 * receives goes, with the captured callback, to SkuHandler.notifyProductInfosSuccess.
 */
package com.renvivel.perfectlib;

import java.util.List;

import io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$73 implements Consumer {
    private final SkuHandler.GetProductInfosWithGuidsCallback callback;

    private SkuHandler$$Lambda$73(SkuHandler.GetProductInfosWithGuidsCallback getProductInfosWithGuidsCallback) {
        this.callback = getProductInfosWithGuidsCallback;
    }

    public static Consumer create(SkuHandler.GetProductInfosWithGuidsCallback getProductInfosWithGuidsCallback) {
        return new SkuHandler$$Lambda$73(getProductInfosWithGuidsCallback);
    }

    @Override
    public void accept(Object obj) {
        // The raw cast means a non-List emission throws ClassCastException here, before the
        // callback is reached.
        SkuHandler.notifyProductInfosSuccess(this.callback, (List) obj);
    }
}
