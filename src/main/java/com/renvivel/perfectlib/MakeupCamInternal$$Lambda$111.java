/*
 * Maps one EffectId with fixed context: create captures an ApplyEffectCtrl, a LiveSettingCtrl and
 * two ints, and apply passes them with the incoming EffectId to MakeupCamInternal.resolveEffectId,
 * returning its result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;

import io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$111 implements Function {
    private final ApplyEffectCtrl applyEffectCtrl;
    private final LiveSettingCtrl liveSettingCtrl;
    private final int intValue;
    private final int intValue2;

    /**
     * The two int parameters share a type, so passing them in swapped order still compiles;
     * intValue is always forwarded before intValue2.
     */
    public static Function create(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, int intValue, int intValue2) {
        return new MakeupCamInternal$$Lambda$111(applyEffectCtrl, liveSettingCtrl, intValue, intValue2);
    }

    private MakeupCamInternal$$Lambda$111(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, int intValue, int intValue2) {
        this.applyEffectCtrl = applyEffectCtrl;
        this.liveSettingCtrl = liveSettingCtrl;
        this.intValue = intValue;
        this.intValue2 = intValue2;
    }

    @Override
    public final Object apply(Object obj) {
        return MakeupCamInternal.resolveEffectId(this.applyEffectCtrl, this.liveSettingCtrl, this.intValue, this.intValue2, (EffectId) obj);
    }
}
