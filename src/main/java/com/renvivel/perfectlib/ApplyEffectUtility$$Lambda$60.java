/*
 * One shared stateless Action. Each run() calls ApplyEffectUtility.logQueryForCacheFirstDone and
 * nothing else, with no argument or result to pass along.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class ApplyEffectUtility$$Lambda$60 implements io.reactivex.functions.Action {
    private static final ApplyEffectUtility$$Lambda$60 INSTANCE = new ApplyEffectUtility$$Lambda$60();

    public static io.reactivex.functions.Action get() {
        return INSTANCE;
    }

    private ApplyEffectUtility$$Lambda$60() {
    }

    @Override
    public void run() {
        ApplyEffectUtility.logQueryForCacheFirstDone();
    }
}
