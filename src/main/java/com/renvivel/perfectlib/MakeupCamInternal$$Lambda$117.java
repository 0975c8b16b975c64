/*
 * Maps each incoming EffectId through MakeupCamInternal.mapEffectId, supplying the
 * ApplyEffectCtrl, LiveSettingCtrl and two ints that create captured; apply returns the method's
 * result unchanged.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;

import io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$117 implements Function {
    private final ApplyEffectCtrl applyEffectCtrl;
    private final LiveSettingCtrl liveSettingCtrl;
    private final int intValue;
    private final int intValue2;

    public static Function create(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, int intValue, int intValue2) {
        return new MakeupCamInternal$$Lambda$117(applyEffectCtrl, liveSettingCtrl, intValue, intValue2);
    }

    private MakeupCamInternal$$Lambda$117(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, int intValue, int intValue2) {
        this.applyEffectCtrl = applyEffectCtrl;
        this.liveSettingCtrl = liveSettingCtrl;
        this.intValue = intValue;
        this.intValue2 = intValue2;
    }

    @Override
    public final Object apply(Object obj) {
        // Non-EffectId input fails the cast with ClassCastException; the controllers come first,
        // then intValue, then intValue2, then the EffectId, and swapping the ints at create would
        // still compile.
        return MakeupCamInternal.mapEffectId(this.applyEffectCtrl, this.liveSettingCtrl, this.intValue, this.intValue2, (EffectId) obj);
    }
}
