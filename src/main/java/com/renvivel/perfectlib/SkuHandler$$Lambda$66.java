/*
 * Consumer for checkNeedToUpdateWithGuids that ignores the emitted value. When triggered, it runs
 * a SkuHandler step with a captured Map and CheckNeedToUpdateWithGuidsCallback.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.Map;

final /* synthetic */ class SkuHandler$$Lambda$66 implements Consumer {
    private final Map arg$1;
    private final SkuHandler.CheckNeedToUpdateWithGuidsCallback arg$2;

    private SkuHandler$$Lambda$66(Map map, SkuHandler.CheckNeedToUpdateWithGuidsCallback checkNeedToUpdateWithGuidsCallback) {
        this.arg$1 = map;
        this.arg$2 = checkNeedToUpdateWithGuidsCallback;
    }

    public static Consumer lambdaFactory$(Map map, SkuHandler.CheckNeedToUpdateWithGuidsCallback checkNeedToUpdateWithGuidsCallback) {
        return new SkuHandler$$Lambda$66(map, checkNeedToUpdateWithGuidsCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object unused) {
        // The emitted value is dropped, so whatever the map holds at the moment this fires is all
        // the step has to work from.
        SkuHandler.lambda$checkNeedToUpdateWithGuids$67(this.arg$1, this.arg$2);
    }
}
