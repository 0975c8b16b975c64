/*
 * Maps an Effect to its effect type through one shared stateless instance; input that is not an
 * Effect fails the cast with a ClassCastException.
 */
package com.renvivel.perfectlib.ph.template;

import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;

final class EffectTypeFunction implements io.reactivex.functions.Function {
    private static final EffectTypeFunction INSTANCE = new EffectTypeFunction();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    private EffectTypeFunction() {
    }

    @Override
    public Object apply(Object input) {
        return ((YMKPrimitiveData.Effect) input).getEffectType();
    }
}
