/*
 * Adapts a CheckNeedToUpdateCallback to an RxJava Consumer: each emitted value is passed, together
 * with the callback captured at creation, to SkuHandler's static notifyCheckSuccess handler.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$4 implements Consumer {
    private final SkuHandler.CheckNeedToUpdateCallback arg$1;

    private SkuHandler$$Lambda$4(SkuHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback) {
        this.arg$1 = checkNeedToUpdateCallback;
    }

    /**
     * Each call builds a new instance bound to the given callback, which the final field keeps for
     * the object's whole life.
     */
    public static Consumer lambdaFactory$(SkuHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback) {
        return new SkuHandler$$Lambda$4(checkNeedToUpdateCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object newUpdate) {
        // The emitted value is cast to Boolean, so a value of any other type fails here with
        // ClassCastException.
        SkuHandler.lambda$notifyCheckSuccess$6(this.arg$1, (Boolean) newUpdate);
    }
}
