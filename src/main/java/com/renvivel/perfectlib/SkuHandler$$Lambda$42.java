/*
 * Forwards a List emitted by an RxJava stream to SkuHandler's static success handler for sku set
 * lists. The GetSkuSetListCallback captured at creation goes with it.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;

final /* synthetic */ class SkuHandler$$Lambda$42 implements Consumer {
    private final SkuHandler.GetSkuSetListCallback arg$1;

    private SkuHandler$$Lambda$42(SkuHandler.GetSkuSetListCallback getSkuSetListCallback) {
        this.arg$1 = getSkuSetListCallback;
    }

    public static Consumer lambdaFactory$(SkuHandler.GetSkuSetListCallback getSkuSetListCallback) {
        return new SkuHandler$$Lambda$42(getSkuSetListCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object skuSetList) {
        // This is a cast to a raw List, so the element type is not checked at this point.
        SkuHandler.lambda$notifySkuSetListSuccess$30(this.arg$1, (List) skuSetList);
    }
}
