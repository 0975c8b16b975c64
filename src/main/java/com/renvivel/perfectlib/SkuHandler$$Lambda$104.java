/*
 * Action bound to one mapping callback at creation; running it hands that callback to
 * SkuHandler.notifyMappingUpdated.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class SkuHandler$$Lambda$104 implements Action {
    private final SkuHandler.UpdateMappingFromServerCallback callback;

    private SkuHandler$$Lambda$104(SkuHandler.UpdateMappingFromServerCallback callback) {
        this.callback = callback;
    }

    /**
     * Builds a new instance per call and keeps the callback reference as given, without a null
     * check.
     */
    public static Action create(SkuHandler.UpdateMappingFromServerCallback callback) {
        return new SkuHandler$$Lambda$104(callback);
    }

    public void run() {
        SkuHandler.notifyMappingUpdated(this.callback);
    }
}
