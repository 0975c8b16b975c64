/*
 * Stateless RxJava BiFunction kept as one shared instance: apply casts its first argument to
 * ApplyEffectCtrl.Configuration and returns the result of MakeupCamInternal.mergeConfiguration for
 * it.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;

import io.reactivex.functions.BiFunction;

final class MakeupCamInternal$$Lambda$120 implements BiFunction {
    private static final MakeupCamInternal$$Lambda$120 instance = new MakeupCamInternal$$Lambda$120();

    public static BiFunction getInstance() {
        return instance;
    }

    private MakeupCamInternal$$Lambda$120() {
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        return MakeupCamInternal.mergeConfiguration((ApplyEffectCtrl.Configuration) obj);
    }
}
