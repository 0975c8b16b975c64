/*
 * Stateless Guava Function that casts each item to SkuSetColorInfo.ColorReference and returns
 * ApplyEffectUtility.getShineIntensityBoxed for it, served as one shared instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetColorInfo;

final class ShineIntensityBoxedFunction implements com.google.common.base.Function {
    private static final ShineIntensityBoxedFunction INSTANCE = new ShineIntensityBoxedFunction();
    @Override
    public Object apply(Object x0) {
        return ApplyEffectUtility.getShineIntensityBoxed((SkuSetColorInfo.ColorReference)x0);
    }
    public static com.google.common.base.Function get() {
        return INSTANCE;
    }
    private ShineIntensityBoxedFunction() {
    }
}
