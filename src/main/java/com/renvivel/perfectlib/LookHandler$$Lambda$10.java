/*
 * Adapts a SyncServerCallback to an RxJava Consumer that ignores the emitted value and calls
 * LookHandler.onSyncSuccess with the captured callback. create makes a new adapter for each
 * callback.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class LookHandler$$Lambda$10 implements Consumer {
    private final LookHandler.SyncServerCallback callback;

    private LookHandler$$Lambda$10(LookHandler.SyncServerCallback syncServerCallback) {
        this.callback = syncServerCallback;
    }

    public static Consumer create(LookHandler.SyncServerCallback syncServerCallback) {
        return new LookHandler$$Lambda$10(syncServerCallback);
    }

    @Override
    public final void accept(Object obj) {
        LookHandler.onSyncSuccess(this.callback);
    }
}
