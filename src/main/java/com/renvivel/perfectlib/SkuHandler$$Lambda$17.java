package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

/**
 * Completion action that notifies the captured SyncServerCallback of success via
 * SkuHandler.notifySyncServerSuccess.
 */
final class SkuHandler$$Lambda$17 implements Action {
    private final SkuHandler.SyncServerCallback arg$1;

    private SkuHandler$$Lambda$17(SkuHandler.SyncServerCallback syncServerCallback) {
        this.arg$1 = syncServerCallback;
    }

    public static Action lambdaFactory$(SkuHandler.SyncServerCallback syncServerCallback) {
        return new SkuHandler$$Lambda$17(syncServerCallback);
    }

    @Override
    public void run() {
        SkuHandler.notifySyncServerSuccess(this.arg$1);
    }
}
