/*
 * Stateless RxJava BiFunction shared as one instance: apply casts its first argument to
 * ApplyEffectCtrl.Configuration and returns what MakeupCamInternal.combineConfiguration gives for
 * it.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;

import io.reactivex.functions.BiFunction;

final class MakeupCamInternal$$Lambda$119 implements BiFunction {
    private static final MakeupCamInternal$$Lambda$119 instance = new MakeupCamInternal$$Lambda$119();

    public static BiFunction getInstance() {
        return instance;
    }

    private MakeupCamInternal$$Lambda$119() {
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        return MakeupCamInternal.combineConfiguration((ApplyEffectCtrl.Configuration) obj);
    }
}
