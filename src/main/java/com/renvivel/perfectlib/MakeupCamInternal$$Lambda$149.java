/*
 * Stateless RxJava BiFunction whose result is MakeupCamInternal.configurationToPair applied to the
 * first argument, cast to a Configuration.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;

final class MakeupCamInternal$$Lambda$149 implements io.reactivex.functions.BiFunction {
    private static final MakeupCamInternal$$Lambda$149 instance = new MakeupCamInternal$$Lambda$149();

    public static io.reactivex.functions.BiFunction instance() {
        return instance;
    }

    private MakeupCamInternal$$Lambda$149() {
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        // The second argument plays no part in the result.
        return MakeupCamInternal.configurationToPair((ApplyEffectCtrl.Configuration) obj);
    }
}
