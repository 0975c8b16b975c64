package com.renvivel.perfectlib;

import java.util.List;

/**
 * One shared instance, as nothing is captured.
 */
final /* synthetic */ class ApplyEffectUtility$$Lambda$46 implements Functions.Function5 {
    private static final ApplyEffectUtility$$Lambda$46 INSTANCE = new ApplyEffectUtility$$Lambda$46();

    public static Functions.Function5 get() {
        return INSTANCE;
    }

    private ApplyEffectUtility$$Lambda$46() {
    }

    @Override
    public Object apply(Object obj) {
        // Raw List cast, so element types are not checked here.
        return ApplyEffectUtility.queryCacheByGuids((List) obj);
    }
}
