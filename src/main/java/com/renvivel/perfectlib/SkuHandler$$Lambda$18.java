/*
 * Consumer that casts each received value to Throwable and reports it to the captured
 * SyncServerCallback through SkuHandler.notifySyncServerFailure.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkuHandler$$Lambda$18 implements Consumer {
    private final SkuHandler.SyncServerCallback callback;

    private SkuHandler$$Lambda$18(SkuHandler.SyncServerCallback syncServerCallback) {
        this.callback = syncServerCallback;
    }

    public static Consumer lambdaFactory$(SkuHandler.SyncServerCallback syncServerCallback) {
        return new SkuHandler$$Lambda$18(syncServerCallback);
    }

    @Override
    public void accept(Object obj) {
        // A non-Throwable value fails the cast with ClassCastException before the callback is
        // reached.
        SkuHandler.notifySyncServerFailure(this.callback, (Throwable) obj);
    }
}
