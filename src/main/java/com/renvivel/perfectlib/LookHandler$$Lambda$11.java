/*
 * Adapts a SyncServerCallback to an RxJava Consumer of errors, passing each Throwable with the
 * captured callback to LookHandler.onSyncError. create builds one adapter per callback.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class LookHandler$$Lambda$11 implements Consumer {
    private final LookHandler.SyncServerCallback callback;

    private LookHandler$$Lambda$11(LookHandler.SyncServerCallback syncServerCallback) {
        this.callback = syncServerCallback;
    }

    public static Consumer create(LookHandler.SyncServerCallback syncServerCallback) {
        return new LookHandler$$Lambda$11(syncServerCallback);
    }

    @Override
    public final void accept(Object obj) {
        // The cast throws ClassCastException if the emitted object is not a Throwable.
        LookHandler.onSyncError(this.callback, (Throwable) obj);
    }
}
