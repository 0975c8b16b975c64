package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;

import functions.ValueCombiner;

/**
 * Stateless combiner shared as one instance. The first argument must be a Configuration.
 */
final class MakeupCamInternal$$Lambda$119 implements ValueCombiner {
    private static final MakeupCamInternal$$Lambda$119 instance = new MakeupCamInternal$$Lambda$119();

    public static ValueCombiner getInstance() {
        return instance;
    }

    private MakeupCamInternal$$Lambda$119() {
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // The second argument is ignored entirely.
        return MakeupCamInternal.combineConfiguration((ApplyEffectCtrl.Configuration) obj);
    }
}
