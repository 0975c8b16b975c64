/*
 * Adapts a GetProductInfosWithGuidsCallback into an RxJava error Consumer. Each Throwable it
 * receives goes, with the captured callback, to SkuHandler.notifyProductInfosFailure.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$74 implements Consumer {
    private final SkuHandler.GetProductInfosWithGuidsCallback callback;

    private SkuHandler$$Lambda$74(SkuHandler.GetProductInfosWithGuidsCallback getProductInfosWithGuidsCallback) {
        this.callback = getProductInfosWithGuidsCallback;
    }

    public static Consumer create(SkuHandler.GetProductInfosWithGuidsCallback getProductInfosWithGuidsCallback) {
        return new SkuHandler$$Lambda$74(getProductInfosWithGuidsCallback);
    }

    @Override
    public void accept(Object obj) {
        // The cast accepts only Throwables, so this adapter fits error channels such as
        // subscribe's onError argument.
        SkuHandler.notifyProductInfosFailure(this.callback, (Throwable) obj);
    }
}
