package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuQueryTask;
import com.google.common.base.Function;

/**
 * Implements the relocated Guava Function interface, not io.reactivex.functions.Function, so it fits only
 * where that type is accepted. One shared instance.
 */
final /* synthetic */ class ApplyEffectUtility$$Lambda$67 implements Function {
    private static final ApplyEffectUtility$$Lambda$67 INSTANCE = new ApplyEffectUtility$$Lambda$67();

    private ApplyEffectUtility$$Lambda$67() {
    }

    public static Function get() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        // The input must be a SkuQueryTask.SkuResult.
        return ApplyEffectUtility.unwrapSkuResult((SkuQueryTask.SkuResult) obj);
    }
}
