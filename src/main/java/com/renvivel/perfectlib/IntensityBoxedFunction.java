/*
 * Stateless Guava Function that casts each item to YMKPrimitiveData.MakeupColor and returns
 * ApplyEffectUtility.getIntensityBoxed for it, served as one shared instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;

final class IntensityBoxedFunction implements com.google.common.base.Function {
    private static final IntensityBoxedFunction INSTANCE = new IntensityBoxedFunction();
    @Override
    public Object apply(Object x0) {
        return ApplyEffectUtility.getIntensityBoxed((YMKPrimitiveData.MakeupColor)x0);
    }
    public static com.google.common.base.Function get() {
        return INSTANCE;
    }
    private IntensityBoxedFunction() {
    }
}
