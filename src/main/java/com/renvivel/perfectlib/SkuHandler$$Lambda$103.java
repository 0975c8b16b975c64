/*
 * Action that passes the mapping callback captured at creation to
 * SkuHandler.notifyMappingCancelled each time it runs.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class SkuHandler$$Lambda$103 implements Action {
    private final SkuHandler.UpdateMappingFromServerCallback callback;

    private SkuHandler$$Lambda$103(SkuHandler.UpdateMappingFromServerCallback callback) {
        this.callback = callback;
    }

    /**
     * Each call builds a fresh instance, so actions made for different callbacks never share one
     * object.
     */
    public static Action create(SkuHandler.UpdateMappingFromServerCallback callback) {
        return new SkuHandler$$Lambda$103(callback);
    }

    public void run() {
        SkuHandler.notifyMappingCancelled(this.callback);
    }
}
