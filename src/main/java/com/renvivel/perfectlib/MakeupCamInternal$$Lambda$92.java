/*
 * RxJava Function bound to one MakeupCamInternal. Each incoming
 * ApplyEffectCtrl.ConfigurationWrapper is passed, together with that instance, to
 * MakeupCamInternal.applyConfigurationWrapper, whose result becomes the mapped value. $$Lambda$96
 * does the same for a plain Configuration via applyConfiguration.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;

final class MakeupCamInternal$$Lambda$92 implements io.reactivex.functions.Function {
    private final MakeupCamInternal makeupCamInternal;

    private MakeupCamInternal$$Lambda$92(MakeupCamInternal makeupCamInternal) {
        this.makeupCamInternal = makeupCamInternal;
    }

    @Override
    public Object apply(Object obj) {
        return MakeupCamInternal.applyConfigurationWrapper(this.makeupCamInternal, (ApplyEffectCtrl.ConfigurationWrapper) obj);
    }

    public static io.reactivex.functions.Function create(MakeupCamInternal makeupCamInternal) {
        return new MakeupCamInternal$$Lambda$92(makeupCamInternal);
    }
}
