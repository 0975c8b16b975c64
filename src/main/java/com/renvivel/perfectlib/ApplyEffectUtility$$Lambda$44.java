/*
 * Stateless mapper with one shared instance. Each incoming List is passed unchanged to
 * ApplyEffectUtility.buildSkuSetCache, and whatever that returns becomes the downstream item.
 */
package com.renvivel.perfectlib;

import java.util.List;

final /* synthetic */ class ApplyEffectUtility$$Lambda$44 implements io.reactivex.functions.Function {
    private static final ApplyEffectUtility$$Lambda$44 INSTANCE = new ApplyEffectUtility$$Lambda$44();

    public static io.reactivex.functions.Function get() {
        return INSTANCE;
    }

    private ApplyEffectUtility$$Lambda$44() {
    }

    @Override
    public Object apply(Object obj) {
        return ApplyEffectUtility.buildSkuSetCache((List) obj);
    }
}
