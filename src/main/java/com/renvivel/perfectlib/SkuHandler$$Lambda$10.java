/*
 * Consumer that casts each received value to Boolean and passes it, together with the check
 * callback captured at creation, to SkuHandler.notifyEffectCheckSuccess.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkuHandler$$Lambda$10 implements Consumer {
    private final SkuHandler.CheckNeedToUpdateCallback callback;

    private SkuHandler$$Lambda$10(SkuHandler.CheckNeedToUpdateCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(SkuHandler.CheckNeedToUpdateCallback callback) {
        return new SkuHandler$$Lambda$10(callback);
    }

    /**
     * A value that is not a Boolean makes the cast throw ClassCastException before the callback is
     * reached.
     */
    public void accept(Object obj) {
        SkuHandler.notifyEffectCheckSuccess(this.callback, (Boolean) obj);
    }
}
