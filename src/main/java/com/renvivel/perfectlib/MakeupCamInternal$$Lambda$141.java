/*
 * RxJava mapping step that passes each emitted List to MakeupCamInternal.buildEffectList together
 * with the ApplyEffectCtrl captured at creation, and emits what it returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;

import java.util.List;

final class MakeupCamInternal$$Lambda$141 implements io.reactivex.functions.Function {
    /**
     * This controller is shared across every list the function handles.
     */
    private final ApplyEffectCtrl effectCtrl;

    public static io.reactivex.functions.Function create(ApplyEffectCtrl applyEffectCtrl) {
        return new MakeupCamInternal$$Lambda$141(applyEffectCtrl);
    }

    private MakeupCamInternal$$Lambda$141(ApplyEffectCtrl applyEffectCtrl) {
        this.effectCtrl = applyEffectCtrl;
    }

    @Override
    public Object apply(Object obj) {
        return MakeupCamInternal.buildEffectList(this.effectCtrl, (List) obj);
    }
}
