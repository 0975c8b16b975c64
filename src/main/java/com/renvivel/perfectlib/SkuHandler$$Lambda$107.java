/*
 * Shared Action with no state whose run only calls SkuHandler.logClearAllEnded; getInstance
 * returns the single instance created when the class loads.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class SkuHandler$$Lambda$107 implements Action {
    private static final SkuHandler$$Lambda$107 instance = new SkuHandler$$Lambda$107();

    private SkuHandler$$Lambda$107() {
    }

    public static Action getInstance() {
        return instance;
    }

    public void run() {
        SkuHandler.logClearAllEnded();
    }
}
