/*
 * Defers a call to ApplyEffectUtility.handleNoProductIdSettings until call() runs. Only the list
 * reference and the flag are captured, so each call sees the list's contents at that moment, not
 * as they were when of() ran.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

final /* synthetic */ class ApplyEffectUtility$$Lambda$45 implements Callable {
    private final List list;
    private final boolean replace;

    private ApplyEffectUtility$$Lambda$45(List list, boolean replace) {
        this.list = list;
        this.replace = replace;
    }

    public static Callable of(List list, boolean replace) {
        return new ApplyEffectUtility$$Lambda$45(list, replace);
    }

    @Override
    public Object call() {
        return ApplyEffectUtility.handleNoProductIdSettings(this.list, this.replace);
    }
}
