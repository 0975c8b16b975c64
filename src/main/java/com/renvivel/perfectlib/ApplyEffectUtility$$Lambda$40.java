/*
 * Stateless RxJava Function shared through one static instance from get(). Each item is cast to
 * SkuSetResponse.SkuSetPayload and passed to ApplyEffectUtility.getSkuGuids, whose return value is
 * emitted.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.SkuSetResponse;

final /* synthetic */ class ApplyEffectUtility$$Lambda$40 implements io.reactivex.functions.Function {
    private static final ApplyEffectUtility$$Lambda$40 INSTANCE = new ApplyEffectUtility$$Lambda$40();

    public static io.reactivex.functions.Function get() {
        return INSTANCE;
    }

    private ApplyEffectUtility$$Lambda$40() {
    }

    @Override
    public Object apply(Object obj) {
        return ApplyEffectUtility.getSkuGuids((SkuSetResponse.SkuSetPayload) obj);
    }
}
