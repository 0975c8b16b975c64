/*
 * Adapts a GetSkuSetInfosWithGuidsCallback into an RxJava Consumer. Each List emission goes, with
 * the captured callback, to SkuHandler.notifySkuSetInfosSuccess.
 */
package com.renvivel.perfectlib;

import java.util.List;

import io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$87 implements Consumer {
    private final SkuHandler.GetSkuSetInfosWithGuidsCallback callback;

    private SkuHandler$$Lambda$87(SkuHandler.GetSkuSetInfosWithGuidsCallback getSkuSetInfosWithGuidsCallback) {
        this.callback = getSkuSetInfosWithGuidsCallback;
    }

    public static Consumer create(SkuHandler.GetSkuSetInfosWithGuidsCallback getSkuSetInfosWithGuidsCallback) {
        return new SkuHandler$$Lambda$87(getSkuSetInfosWithGuidsCallback);
    }

    @Override
    public void accept(Object obj) {
        // A non-List emission would throw ClassCastException here, before the callback is reached.
        SkuHandler.notifySkuSetInfosSuccess(this.callback, (List) obj);
    }
}
