/*
 * For each effect id, builds a TemplateLookCallable that loads the effect, and attaches a
 * MissingEffectHandler through y. That handler turns a Throwable into the fallback effect held
 * here. Both helpers read look and effect from this loader.
 */
package com.renvivel.perfectlib.ph.template;

import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;

final class LookEffectLoader implements io.reactivex.functions.Function {
    final YMKPrimitiveData.Look look;
    final YMKPrimitiveData.Effect effect;

    public LookEffectLoader(YMKPrimitiveData.Look look, YMKPrimitiveData.Effect effect) {
        this.look = look;
        this.effect = effect;
    }

    @Override
    public Object apply(Object o) {
        String effectId = (String) o;
        return rk.e_2.r(new TemplateLookCallable(this, effectId))
                .y(new MissingEffectHandler(this, effectId))
                .z(CanvasClipper.getScheduler());
    }
}
