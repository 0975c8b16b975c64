/*
 * RxJava Function bound to one MakeupCamInternal. It casts each incoming value to
 * ApplyEffectCtrl.Configuration and returns MakeupCamInternal.applyConfiguration for that instance
 * and configuration. $$Lambda$92 handles the ConfigurationWrapper form through
 * applyConfigurationWrapper.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;

final class MakeupCamInternal$$Lambda$96 implements io.reactivex.functions.Function {
    private final MakeupCamInternal makeupCamInternal;

    private MakeupCamInternal$$Lambda$96(MakeupCamInternal makeupCamInternal) {
        this.makeupCamInternal = makeupCamInternal;
    }

    @Override
    public Object apply(Object obj) {
        return MakeupCamInternal.applyConfiguration(this.makeupCamInternal, (ApplyEffectCtrl.Configuration) obj);
    }

    public static io.reactivex.functions.Function create(MakeupCamInternal makeupCamInternal) {
        return new MakeupCamInternal$$Lambda$96(makeupCamInternal);
    }
}
