/*
 * Callable that runs SkuHandler.checkEffectStatus with the captured PerfectEffect and String only
 * when call() is invoked, not when it is created. The result is returned unchanged.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final /* synthetic */ class SkuHandler$$Lambda$8 implements Callable {
    private final PerfectEffect effect;
    private final String text;

    private SkuHandler$$Lambda$8(PerfectEffect perfectEffect, String str) {
        this.effect = perfectEffect;
        this.text = str;
    }

    public static Callable create(PerfectEffect perfectEffect, String str) {
        return new SkuHandler$$Lambda$8(perfectEffect, str);
    }

    @Override
    public Object call() {
        return SkuHandler.checkEffectStatus(this.effect, this.text);
    }
}
