/*
 * Action that, when run, calls onComplete on the delete callback captured at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class SkuHandler$$Lambda$100 implements Action {
    private final SkuHandler.DeleteSkuSetsCallback callback;

    private SkuHandler$$Lambda$100(SkuHandler.DeleteSkuSetsCallback callback) {
        this.callback = callback;
    }

    /**
     * Each call builds a new instance holding exactly the callback it was given, with no null
     * check.
     */
    public static Action create(SkuHandler.DeleteSkuSetsCallback callback) {
        return new SkuHandler$$Lambda$100(callback);
    }

    public void run() {
        this.callback.onComplete();
    }
}
