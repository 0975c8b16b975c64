/*
 * Single stateless mapper that casts each item to SkuSet and returns
 * ApplyEffectUtility.toSkuSetEntry for it. get() always returns the same instance, created once
 * when the class initializes.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSet;

final /* synthetic */ class ApplyEffectUtility$$Lambda$54 implements io.reactivex.functions.Function {
    private static final ApplyEffectUtility$$Lambda$54 INSTANCE = new ApplyEffectUtility$$Lambda$54();

    public static io.reactivex.functions.Function get() {
        return INSTANCE;
    }

    private ApplyEffectUtility$$Lambda$54() {
    }

    @Override
    public Object apply(Object obj) {
        return ApplyEffectUtility.toSkuSetEntry((SkuSet) obj);
    }
}
