/*
 * Exposes MakeupCamInternal.filterEffectId as a Guava Predicate over EffectId values. It holds no
 * state, so the one instance from getInstance serves every caller.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Predicate;

final class MakeupCamInternal$$Lambda$74 implements Predicate {
    private static final MakeupCamInternal$$Lambda$74 instance = new MakeupCamInternal$$Lambda$74();

    private MakeupCamInternal$$Lambda$74() {
    }

    @Override
    public boolean apply(Object obj) {
        return MakeupCamInternal.filterEffectId((EffectId) obj);
    }

    public static Predicate getInstance() {
        return instance;
    }
}
