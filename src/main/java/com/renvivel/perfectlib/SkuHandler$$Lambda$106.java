/*
 * Action that calls onCleared on the clear callback fixed at creation each time it is run; create
 * builds one instance per callback.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class SkuHandler$$Lambda$106 implements Action {
    private final SkuHandler.ClearCallback callback;

    private SkuHandler$$Lambda$106(SkuHandler.ClearCallback callback) {
        this.callback = callback;
    }

    public static Action create(SkuHandler.ClearCallback callback) {
        return new SkuHandler$$Lambda$106(callback);
    }

    public void run() {
        this.callback.onCleared();
    }
}
