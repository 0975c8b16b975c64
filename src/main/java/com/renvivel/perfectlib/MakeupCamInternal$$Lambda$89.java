/*
 * Callable that calls MakeupCamInternal.prepareEffects with the MakeupCamInternal and Map captured
 * by create and returns its result. The Map is kept by reference, not copied, so changes made to
 * it between create and call() are what prepareEffects sees.
 */
package com.renvivel.perfectlib;

import java.util.Map;
import java.util.concurrent.Callable;

final class MakeupCamInternal$$Lambda$89 implements Callable {
    private final MakeupCamInternal makeupCamInternal;
    private final Map map;

    private MakeupCamInternal$$Lambda$89(MakeupCamInternal makeupCamInternal, Map map) {
        this.makeupCamInternal = makeupCamInternal;
        this.map = map;
    }

    @Override
    public Object call() {
        return MakeupCamInternal.prepareEffects(this.makeupCamInternal, this.map);
    }

    public static Callable create(MakeupCamInternal makeupCamInternal, Map map) {
        return new MakeupCamInternal$$Lambda$89(makeupCamInternal, map);
    }
}
