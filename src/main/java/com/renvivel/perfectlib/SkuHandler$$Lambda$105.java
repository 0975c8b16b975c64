/*
 * Consumer that casts each received value to Throwable and reports it, together with the captured
 * mapping callback, through SkuHandler.notifyMappingFailure.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkuHandler$$Lambda$105 implements Consumer {
    private final SkuHandler.UpdateMappingFromServerCallback callback;

    private SkuHandler$$Lambda$105(SkuHandler.UpdateMappingFromServerCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(SkuHandler.UpdateMappingFromServerCallback callback) {
        return new SkuHandler$$Lambda$105(callback);
    }

    /**
     * A value that is not a Throwable fails the cast with ClassCastException before the notify
     * call.
     */
    public void accept(Object obj) {
        SkuHandler.notifyMappingFailure(this.callback, (Throwable) obj);
    }
}
