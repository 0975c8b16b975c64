package com.renvivel.perfectlib;

/**
 * Single shared instance. Each run() calls logQueryForCacheFirstDisposed and nothing else.
 */
final /* synthetic */ class ApplyEffectUtility$$Lambda$59 implements Functions.Action {
    private static final ApplyEffectUtility$$Lambda$59 INSTANCE = new ApplyEffectUtility$$Lambda$59();

    public static Functions.Action get() {
        return INSTANCE;
    }

    private ApplyEffectUtility$$Lambda$59() {
    }

    @Override
    public void run() {
        ApplyEffectUtility.logQueryForCacheFirstDisposed();
    }
}
