/*
 * Singleton Guava Function that casts its input to a raw List and returns
 * ProductMappingUtility.mapEffectIdsToProducts for it; no state is captured, so one shared
 * instance is enough.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Function;

import java.util.List;

final class MakeupCamInternal$$Lambda$108 implements Function {
    private static final MakeupCamInternal$$Lambda$108 instance = new MakeupCamInternal$$Lambda$108();

    private MakeupCamInternal$$Lambda$108() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        return ProductMappingUtility.mapEffectIdsToProducts((List) obj);
    }
}
