/*
 * Consumer that casts each received value to Throwable and passes it, with the check callback
 * captured at creation, to SkuHandler.notifyEffectCheckFailure.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkuHandler$$Lambda$11 implements Consumer {
    private final SkuHandler.CheckNeedToUpdateCallback callback;

    private SkuHandler$$Lambda$11(SkuHandler.CheckNeedToUpdateCallback callback) {
        this.callback = callback;
    }

    /**
     * A new instance is made for each call, holding exactly the callback it was given.
     */
    public static Consumer create(SkuHandler.CheckNeedToUpdateCallback callback) {
        return new SkuHandler$$Lambda$11(callback);
    }

    public void accept(Object obj) {
        SkuHandler.notifyEffectCheckFailure(this.callback, (Throwable) obj);
    }
}
