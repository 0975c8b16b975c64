/*
 * One shared instance casts the first argument to ApplyEffectCtrl.Configuration and returns the
 * result of MakeupCamInternal.configurationKey for it.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;

final class MakeupCamInternal$$Lambda$70 implements io.reactivex.functions.BiFunction {
    /**
     * With no fields, one eagerly created instance is shared by every lambdaFactory$ call.
     */
    private static final MakeupCamInternal$$Lambda$70 instance = new MakeupCamInternal$$Lambda$70();

    private MakeupCamInternal$$Lambda$70() {
    }

    public static io.reactivex.functions.BiFunction lambdaFactory$() {
        return instance;
    }

    // Only the first value is used.
    @Override // io.reactivex.functions.BiFunction
    public Object apply(Object obj, Object obj2) {
        // A first argument of any other type makes the cast throw ClassCastException.
        return MakeupCamInternal.configurationKey((ApplyEffectCtrl.Configuration) obj);
    }
}
