/*
 * Error-side match for the need-to-update check. A Throwable from the stream is passed, with the
 * captured CheckNeedToUpdateCallback, to SkuHandler's static notifyCheckFailure handler.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$5 implements Consumer {
    private final SkuHandler.CheckNeedToUpdateCallback arg$1;

    private SkuHandler$$Lambda$5(SkuHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback) {
        this.arg$1 = checkNeedToUpdateCallback;
    }

    public static Consumer lambdaFactory$(SkuHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback) {
        return new SkuHandler$$Lambda$5(checkNeedToUpdateCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object throwable) {
        // A non-Throwable value would fail the cast with ClassCastException before the handler
        // runs.
        SkuHandler.lambda$notifyCheckFailure$7(this.arg$1, (Throwable) throwable);
    }
}
