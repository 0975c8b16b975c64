/*
 * Passes every item except the one Effect instance given at construction. The check is by
 * reference, so a separate but equal Effect still passes.
 */
package com.renvivel.perfectlib.ph.template;

import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;

final class EffectNotEqualPredicate implements io.reactivex.functions.Predicate {
    private YMKPrimitiveData.Effect effect;

    public EffectNotEqualPredicate(YMKPrimitiveData.Effect e) {
        effect = e;
    }

    @Override
    public boolean test(Object e) {
        return (YMKPrimitiveData.Effect) e != effect;
    }
}
