/*
 * Adapts a GetSkuInfosWithGuidsCallback into an RxJava Consumer. Each List emission goes, with the
 * captured callback, to SkuHandler.notifySkuInfosSuccess.
 */
package com.renvivel.perfectlib;

import java.util.List;

import io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$81 implements Consumer {
    private final SkuHandler.GetSkuInfosWithGuidsCallback callback;

    private SkuHandler$$Lambda$81(SkuHandler.GetSkuInfosWithGuidsCallback getSkuInfosWithGuidsCallback) {
        this.callback = getSkuInfosWithGuidsCallback;
    }

    public static Consumer create(SkuHandler.GetSkuInfosWithGuidsCallback getSkuInfosWithGuidsCallback) {
        return new SkuHandler$$Lambda$81(getSkuInfosWithGuidsCallback);
    }

    @Override
    public void accept(Object obj) {
        // A non-List emission would throw ClassCastException here.
        SkuHandler.notifySkuInfosSuccess(this.callback, (List) obj);
    }
}
