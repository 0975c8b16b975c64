/*
 * RxJava mapping step that passes each emitted ApplyEffectCtrl.Configuration to
 * MakeupCamInternal.applyConfigurationFor, along with the captured MakeupCamInternal instance and
 * name string, and emits the result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;

final class MakeupCamInternal$$Lambda$147 implements io.reactivex.functions.Function {
    private final MakeupCamInternal internal;
    private final String name;

    public static io.reactivex.functions.Function create(MakeupCamInternal makeupCamInternal, String str) {
        return new MakeupCamInternal$$Lambda$147(makeupCamInternal, str);
    }

    private MakeupCamInternal$$Lambda$147(MakeupCamInternal makeupCamInternal, String str) {
        this.internal = makeupCamInternal;
        // The same name accompanies every configuration this function sees.
        this.name = str;
    }

    @Override
    public Object apply(Object obj) {
        return MakeupCamInternal.applyConfigurationFor(this.internal, this.name, (ApplyEffectCtrl.Configuration) obj);
    }
}
