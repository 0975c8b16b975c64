/*
 * Maps each value given to apply, cast to PerfectEffect, through MakeupCamInternal.lambda$null$13,
 * together with the captured ApplyEffectCtrl and LiveSettingCtrl.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;

final class MakeupCamInternal$$Lambda$60 implements io.reactivex.functions.Function {
    private final ApplyEffectCtrl arg$1;
    private final LiveSettingCtrl arg$2;

    private MakeupCamInternal$$Lambda$60(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl) {
        this.arg$1 = applyEffectCtrl;
        this.arg$2 = liveSettingCtrl;
    }

    public static io.reactivex.functions.Function lambdaFactory$(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl) {
        return new MakeupCamInternal$$Lambda$60(applyEffectCtrl, liveSettingCtrl);
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        // The ApplyEffectCtrl goes before the LiveSettingCtrl, the same order as in
        // lambdaFactory$. The PerfectEffect cast throws ClassCastException for any other type.
        return MakeupCamInternal.lambda$null$13(this.arg$1, this.arg$2, (PerfectEffect) obj);
    }
}
