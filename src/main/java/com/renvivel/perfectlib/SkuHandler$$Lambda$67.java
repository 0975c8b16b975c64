/*
 * Error-side consumer for checkNeedToUpdateWithGuids. Each Throwable from the stream is handed,
 * with the captured CheckNeedToUpdateWithGuidsCallback, to a SkuHandler static step.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$67 implements Consumer {
    private final SkuHandler.CheckNeedToUpdateWithGuidsCallback arg$1;

    private SkuHandler$$Lambda$67(SkuHandler.CheckNeedToUpdateWithGuidsCallback checkNeedToUpdateWithGuidsCallback) {
        this.arg$1 = checkNeedToUpdateWithGuidsCallback;
    }

    public static Consumer lambdaFactory$(SkuHandler.CheckNeedToUpdateWithGuidsCallback checkNeedToUpdateWithGuidsCallback) {
        return new SkuHandler$$Lambda$67(checkNeedToUpdateWithGuidsCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object throwable) {
        // The value is cast to Throwable before the call, so any other type fails with
        // ClassCastException before the callback is reached.
        SkuHandler.lambda$checkNeedToUpdateWithGuids$68(this.arg$1, (Throwable) throwable);
    }
}
