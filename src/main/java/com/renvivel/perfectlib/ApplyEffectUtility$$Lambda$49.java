/*
 * Shared stateless mapper. Each SkuDetailTask item is handed to
 * ApplyEffectUtility.getSkuDetailGuids and the returned value is emitted, and an item of any other
 * type fails the cast.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuDetailTask;

final /* synthetic */ class ApplyEffectUtility$$Lambda$49 implements io.reactivex.functions.Function {
    private static final ApplyEffectUtility$$Lambda$49 INSTANCE = new ApplyEffectUtility$$Lambda$49();

    public static io.reactivex.functions.Function get() {
        return INSTANCE;
    }

    private ApplyEffectUtility$$Lambda$49() {
    }

    @Override
    public Object apply(Object obj) {
        return ApplyEffectUtility.getSkuDetailGuids((SkuDetailTask) obj);
    }
}
