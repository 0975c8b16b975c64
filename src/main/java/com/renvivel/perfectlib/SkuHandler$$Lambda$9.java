/*
 * Function that passes each Boolean emission, with the captured PerfectEffect, to
 * SkuHandler.resolveEffectStatus. The cast keeps the value boxed, so no unboxing happens in this
 * adapter.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$9 implements Function {
    private final PerfectEffect effect;

    private SkuHandler$$Lambda$9(PerfectEffect perfectEffect) {
        this.effect = perfectEffect;
    }

    public static Function create(PerfectEffect perfectEffect) {
        return new SkuHandler$$Lambda$9(perfectEffect);
    }

    @Override
    public Object apply(Object obj) {
        return SkuHandler.resolveEffectStatus(this.effect, (Boolean) obj);
    }
}
