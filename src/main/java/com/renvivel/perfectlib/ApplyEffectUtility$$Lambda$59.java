/*
 * Action held as a single shared instance. run() takes no argument and only calls
 * ApplyEffectUtility.logQueryForCacheFirstDisposed, so it fits any slot that expects a no-argument
 * callback.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class ApplyEffectUtility$$Lambda$59 implements io.reactivex.functions.Action {
    private static final ApplyEffectUtility$$Lambda$59 INSTANCE = new ApplyEffectUtility$$Lambda$59();

    public static io.reactivex.functions.Action get() {
        return INSTANCE;
    }

    private ApplyEffectUtility$$Lambda$59() {
    }

    @Override
    public void run() {
        ApplyEffectUtility.logQueryForCacheFirstDisposed();
    }
}
