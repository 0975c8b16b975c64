/*
 * Consumer for checkNeedToUpdateWithGuids2 that drops the emitted value. When triggered, it runs a
 * SkuHandler step with a captured Map and CheckNeedToUpdateWithGuidsCallback.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.Map;

final /* synthetic */ class SkuHandler$$Lambda$71 implements Consumer {
    private final Map arg$1;
    private final SkuHandler.CheckNeedToUpdateWithGuidsCallback arg$2;

    private SkuHandler$$Lambda$71(Map map, SkuHandler.CheckNeedToUpdateWithGuidsCallback checkNeedToUpdateWithGuidsCallback) {
        this.arg$1 = map;
        this.arg$2 = checkNeedToUpdateWithGuidsCallback;
    }

    public static Consumer lambdaFactory$(Map map, SkuHandler.CheckNeedToUpdateWithGuidsCallback checkNeedToUpdateWithGuidsCallback) {
        return new SkuHandler$$Lambda$71(map, checkNeedToUpdateWithGuidsCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object unused) {
        // Only the captured map reaches the step, so its contents at the moment this fires decide
        // what the callback is given.
        SkuHandler.lambda$checkNeedToUpdateWithGuids2$72(this.arg$1, this.arg$2);
    }
}
