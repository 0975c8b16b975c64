/*
 * RxJava Function that holds one ApplyEffectCtrl, supplied through create. It casts each incoming
 * value to ReshapeEffectId and returns MakeupCamInternal.applyReshapeEffect for that controller
 * and id.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;

final class MakeupCamInternal$$Lambda$73 implements io.reactivex.functions.Function {
    private final ApplyEffectCtrl applyEffectCtrl;

    private MakeupCamInternal$$Lambda$73(ApplyEffectCtrl applyEffectCtrl) {
        this.applyEffectCtrl = applyEffectCtrl;
    }

    @Override
    public Object apply(Object obj) {
        return MakeupCamInternal.applyReshapeEffect(this.applyEffectCtrl, (ReshapeEffectId) obj);
    }

    public static io.reactivex.functions.Function create(ApplyEffectCtrl applyEffectCtrl) {
        return new MakeupCamInternal$$Lambda$73(applyEffectCtrl);
    }
}
