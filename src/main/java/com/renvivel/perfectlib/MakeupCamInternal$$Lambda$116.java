/*
 * Transforms each incoming EffectId with context fixed by create, namely an ApplyEffectCtrl, a
 * LiveSettingCtrl and two ints, by forwarding all five to MakeupCamInternal.transformEffectId and
 * returning its result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;

import io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$116 implements Function {
    private final ApplyEffectCtrl applyEffectCtrl;
    private final LiveSettingCtrl liveSettingCtrl;
    private final int intValue;
    private final int intValue2;

    /**
     * Both int parameters have the same type, so a swapped pair compiles without complaint; the
     * order given here is the order transformEffectId receives.
     */
    public static Function create(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, int intValue, int intValue2) {
        return new MakeupCamInternal$$Lambda$116(applyEffectCtrl, liveSettingCtrl, intValue, intValue2);
    }

    private MakeupCamInternal$$Lambda$116(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, int intValue, int intValue2) {
        this.applyEffectCtrl = applyEffectCtrl;
        this.liveSettingCtrl = liveSettingCtrl;
        this.intValue = intValue;
        this.intValue2 = intValue2;
    }

    @Override
    public final Object apply(Object obj) {
        return MakeupCamInternal.transformEffectId(this.applyEffectCtrl, this.liveSettingCtrl, this.intValue, this.intValue2, (EffectId) obj);
    }
}
