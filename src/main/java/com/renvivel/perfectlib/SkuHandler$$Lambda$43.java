/*
 * Error-side counterpart for sku set lists. Each Throwable from the stream is handed, with the
 * captured GetSkuSetListCallback, to SkuHandler's static notifySkuSetListFailure handler.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$43 implements Consumer {
    private final SkuHandler.GetSkuSetListCallback arg$1;

    private SkuHandler$$Lambda$43(SkuHandler.GetSkuSetListCallback getSkuSetListCallback) {
        this.arg$1 = getSkuSetListCallback;
    }

    public static Consumer lambdaFactory$(SkuHandler.GetSkuSetListCallback getSkuSetListCallback) {
        return new SkuHandler$$Lambda$43(getSkuSetListCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object throwable) {
        SkuHandler.lambda$notifySkuSetListFailure$31(this.arg$1, (Throwable) throwable);
    }
}
