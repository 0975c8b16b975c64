/*
 * Converts each incoming EffectId using context fixed at create time: an ApplyEffectCtrl, a
 * LiveSettingCtrl and two ints, forwarded in that order with the EffectId to
 * MakeupCamInternal.convertEffectId, whose result apply returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;

import io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$112 implements Function {
    private final ApplyEffectCtrl applyEffectCtrl;
    private final LiveSettingCtrl liveSettingCtrl;
    private final int intValue;
    private final int intValue2;

    public static Function create(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, int intValue, int intValue2) {
        return new MakeupCamInternal$$Lambda$112(applyEffectCtrl, liveSettingCtrl, intValue, intValue2);
    }

    private MakeupCamInternal$$Lambda$112(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, int intValue, int intValue2) {
        this.applyEffectCtrl = applyEffectCtrl;
        this.liveSettingCtrl = liveSettingCtrl;
        this.intValue = intValue;
        this.intValue2 = intValue2;
    }

    @Override
    public final Object apply(Object obj) {
        // A value that is not an EffectId fails the cast with ClassCastException; the ints go in
        // field order, intValue before intValue2, and swapping them at create would still compile.
        return MakeupCamInternal.convertEffectId(this.applyEffectCtrl, this.liveSettingCtrl, this.intValue, this.intValue2, (EffectId) obj);
    }
}
