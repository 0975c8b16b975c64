package com.renvivel.perfectlib.ph.template;

import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;

/**
 * Stateless, so one shared instance serves all callers. A non-Effect input makes the cast throw
 * ClassCastException.
 */
final class EffectTypeFunction implements tk.e_2 {
    private static final EffectTypeFunction INSTANCE = new EffectTypeFunction();

    public static tk.e_2 getInstance() {
        return INSTANCE;
    }

    private EffectTypeFunction() {
    }

    @Override
    public Object apply(Object input) {
        return ((YMKPrimitiveData.Effect) input).getEffectType();
    }
}
