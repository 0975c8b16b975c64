/*
 * Maps each SkuSetResponse.SkuItemRef through ApplyEffectUtility.getSkuItemId. It keeps no state,
 * so get() always returns the single instance built when the class is loaded, and that instance
 * can be reused across streams.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.SkuSetResponse;

final /* synthetic */ class ApplyEffectUtility$$Lambda$41 implements io.reactivex.functions.Function {
    private static final ApplyEffectUtility$$Lambda$41 INSTANCE = new ApplyEffectUtility$$Lambda$41();

    public static io.reactivex.functions.Function get() {
        return INSTANCE;
    }

    private ApplyEffectUtility$$Lambda$41() {
    }

    @Override
    public Object apply(Object obj) {
        return ApplyEffectUtility.getSkuItemId((SkuSetResponse.SkuItemRef) obj);
    }
}
