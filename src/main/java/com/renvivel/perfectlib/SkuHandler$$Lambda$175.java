/*
 * Stateless Action that calls SkuHandler.logProductMaskSyncEnd with no arguments; get$Lambda
 * returns the single instance created when the class loads.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class SkuHandler$$Lambda$175 implements Action {
    private static final SkuHandler$$Lambda$175 instance = new SkuHandler$$Lambda$175();

    private SkuHandler$$Lambda$175() {
    }

    public static Action get$Lambda() {
        return instance;
    }

    @Override
    public void run() {
        SkuHandler.logProductMaskSyncEnd();
    }
}
