/*
 * Adapts a GetSkuInfosWithGuidsCallback into an RxJava error Consumer. Each Throwable goes, with
 * the captured callback, to SkuHandler.notifySkuInfosFailure.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$82 implements Consumer {
    private final SkuHandler.GetSkuInfosWithGuidsCallback callback;

    private SkuHandler$$Lambda$82(SkuHandler.GetSkuInfosWithGuidsCallback getSkuInfosWithGuidsCallback) {
        this.callback = getSkuInfosWithGuidsCallback;
    }

    public static Consumer create(SkuHandler.GetSkuInfosWithGuidsCallback getSkuInfosWithGuidsCallback) {
        return new SkuHandler$$Lambda$82(getSkuInfosWithGuidsCallback);
    }

    @Override
    public void accept(Object obj) {
        // The Throwable cast fits this adapter to error channels only.
        SkuHandler.notifySkuInfosFailure(this.callback, (Throwable) obj);
    }
}
