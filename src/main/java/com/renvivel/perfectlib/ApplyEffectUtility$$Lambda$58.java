/*
 * Stateless Action with one shared instance. Each run() calls
 * ApplyEffectUtility.logHandleSkuSetCacheFirstEnd, takes no input and passes nothing back to the
 * stream.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class ApplyEffectUtility$$Lambda$58 implements io.reactivex.functions.Action {
    private static final ApplyEffectUtility$$Lambda$58 INSTANCE = new ApplyEffectUtility$$Lambda$58();

    public static io.reactivex.functions.Action get() {
        return INSTANCE;
    }

    private ApplyEffectUtility$$Lambda$58() {
    }

    @Override
    public void run() {
        ApplyEffectUtility.logHandleSkuSetCacheFirstEnd();
    }
}
