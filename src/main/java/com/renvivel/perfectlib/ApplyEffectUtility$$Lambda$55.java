/*
 * Maps a SkuSetItem to the value of its getSkuGuid(), with no helper call in between. The one
 * instance returned by get() holds no state, so it can be shared freely.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetItem;

final /* synthetic */ class ApplyEffectUtility$$Lambda$55 implements io.reactivex.functions.Function {
    private static final ApplyEffectUtility$$Lambda$55 INSTANCE = new ApplyEffectUtility$$Lambda$55();

    public static io.reactivex.functions.Function get() {
        return INSTANCE;
    }

    private ApplyEffectUtility$$Lambda$55() {
    }

    @Override
    public Object apply(Object obj) {
        return ((SkuSetItem) obj).getSkuGuid();
    }
}
