/*
 * Stateless Guava Function: apply casts its input to ApplyEffectCtrl.ConfigurationBuilder and
 * returns the result of MakeupCamInternal.buildConfiguration for it.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.google.common.base.Function;

final class MakeupCamInternal$$Lambda$106 implements Function {
    /**
     * It holds no state, so one eagerly created instance serves every caller.
     */
    private static final MakeupCamInternal$$Lambda$106 instance = new MakeupCamInternal$$Lambda$106();

    private MakeupCamInternal$$Lambda$106() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        return MakeupCamInternal.buildConfiguration((ApplyEffectCtrl.ConfigurationBuilder) obj);
    }
}
