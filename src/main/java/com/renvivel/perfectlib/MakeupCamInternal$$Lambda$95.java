/*
 * Callable that runs MakeupCamInternal.applyEffects with the MakeupCamInternal and Map captured by
 * create and returns its result. It has the same shape as $$Lambda$89, which calls prepareEffects.
 * The Map is held by reference and is read only when call() runs.
 */
package com.renvivel.perfectlib;

import java.util.Map;
import java.util.concurrent.Callable;

final class MakeupCamInternal$$Lambda$95 implements Callable {
    private final MakeupCamInternal makeupCamInternal;
    private final Map map;

    private MakeupCamInternal$$Lambda$95(MakeupCamInternal makeupCamInternal, Map map) {
        this.makeupCamInternal = makeupCamInternal;
        this.map = map;
    }

    @Override
    public Object call() {
        return MakeupCamInternal.applyEffects(this.makeupCamInternal, this.map);
    }

    public static Callable create(MakeupCamInternal makeupCamInternal, Map map) {
        return new MakeupCamInternal$$Lambda$95(makeupCamInternal, map);
    }
}
