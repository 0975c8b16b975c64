/*
 * RxJava Action that calls SkuHandler.logSyncServerEnd; it holds no state, so create always
 * returns the single static instance.
 */
package com.renvivel.perfectlib;

final class SkuHandler$$Lambda$19 implements io.reactivex.functions.Action {
    private static final SkuHandler$$Lambda$19 instance = new SkuHandler$$Lambda$19();

    private SkuHandler$$Lambda$19() {
    }

    @Override
    public void run() {
        SkuHandler.logSyncServerEnd();
    }

    public static io.reactivex.functions.Action create() {
        return instance;
    }
}
