/*
 * Maps each String item through SkuSetUtils.stripSkuSetSuffix and emits the returned value, and a
 * non-String item fails the cast. The one instance from get() holds no state.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.unit.sku.SkuSetUtils;

final /* synthetic */ class ApplyEffectUtility$$Lambda$43 implements io.reactivex.functions.Function {
    private static final ApplyEffectUtility$$Lambda$43 INSTANCE = new ApplyEffectUtility$$Lambda$43();

    public static io.reactivex.functions.Function get() {
        return INSTANCE;
    }

    private ApplyEffectUtility$$Lambda$43() {
    }

    @Override
    public Object apply(Object obj) {
        return SkuSetUtils.stripSkuSetSuffix((String) obj);
    }
}
