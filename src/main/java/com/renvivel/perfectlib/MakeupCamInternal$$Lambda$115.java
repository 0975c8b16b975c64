/*
 * Binds an ApplyEffectCtrl to MakeupCamInternal.applyEffectList: create captures the controller,
 * and each apply casts its input to a raw List and returns the method's result for the two.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;

import io.reactivex.functions.Function;

import java.util.List;

final class MakeupCamInternal$$Lambda$115 implements Function {
    private final ApplyEffectCtrl applyEffectCtrl;

    public static Function create(ApplyEffectCtrl applyEffectCtrl) {
        return new MakeupCamInternal$$Lambda$115(applyEffectCtrl);
    }

    private MakeupCamInternal$$Lambda$115(ApplyEffectCtrl applyEffectCtrl) {
        this.applyEffectCtrl = applyEffectCtrl;
    }

    @Override
    public final Object apply(Object obj) {
        return MakeupCamInternal.applyEffectList(this.applyEffectCtrl, (List) obj);
    }
}
