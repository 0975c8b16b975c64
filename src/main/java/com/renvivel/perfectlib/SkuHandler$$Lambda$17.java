/*
 * Action that, when run, reports success to the SyncServerCallback captured at creation through
 * SkuHandler.notifySyncServerSuccess.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class SkuHandler$$Lambda$17 implements Action {
    /**
     * The callback is the only captured value; its notifier in SkuHandler receives no other
     * argument.
     */
    private final SkuHandler.SyncServerCallback callback;

    private SkuHandler$$Lambda$17(SkuHandler.SyncServerCallback syncServerCallback) {
        this.callback = syncServerCallback;
    }

    public static Action lambdaFactory$(SkuHandler.SyncServerCallback syncServerCallback) {
        return new SkuHandler$$Lambda$17(syncServerCallback);
    }

    @Override
    public void run() {
        SkuHandler.notifySyncServerSuccess(this.callback);
    }
}
