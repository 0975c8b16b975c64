/*
 * Adapts a GetSkuSetInfosWithGuidsCallback into an RxJava error Consumer. Each Throwable goes,
 * with the captured callback, to SkuHandler.notifySkuSetInfosFailure.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$88 implements Consumer {
    private final SkuHandler.GetSkuSetInfosWithGuidsCallback callback;

    private SkuHandler$$Lambda$88(SkuHandler.GetSkuSetInfosWithGuidsCallback getSkuSetInfosWithGuidsCallback) {
        this.callback = getSkuSetInfosWithGuidsCallback;
    }

    public static Consumer create(SkuHandler.GetSkuSetInfosWithGuidsCallback getSkuSetInfosWithGuidsCallback) {
        return new SkuHandler$$Lambda$88(getSkuSetInfosWithGuidsCallback);
    }

    @Override
    public void accept(Object obj) {
        // The Throwable cast fits this adapter to error channels only.
        SkuHandler.notifySkuSetInfosFailure(this.callback, (Throwable) obj);
    }
}
