/*
 * Stateless BiConsumer shared through get(). The first argument is cast to Map and the second to
 * SkuSet before both are passed to ApplyEffectUtility.putSkuSetByGuid, and a wrong type throws
 * ClassCastException.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSet;

import java.util.Map;

final /* synthetic */ class ApplyEffectUtility$$Lambda$50 implements io.reactivex.functions.BiConsumer {
    private static final ApplyEffectUtility$$Lambda$50 INSTANCE = new ApplyEffectUtility$$Lambda$50();

    public static io.reactivex.functions.BiConsumer get() {
        return INSTANCE;
    }

    private ApplyEffectUtility$$Lambda$50() {
    }

    @Override
    public void accept(Object obj, Object obj2) {
        ApplyEffectUtility.putSkuSetByGuid((Map) obj, (SkuSet) obj2);
    }
}
