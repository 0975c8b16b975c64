/*
 * Wraps MakeupCamInternal.applyEffectSetting as an RxJava Function. The create method fixes two
 * controllers, a flag and two ints. Each later apply call passes those same values, together with
 * the incoming item cast to Tuples.Pair, and returns whatever applyEffectSetting returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;

final class MakeupCamInternal$$Lambda$72 implements io.reactivex.functions.Function {
    private final ApplyEffectCtrl applyEffectCtrl;
    private final LiveSettingCtrl liveSettingCtrl;
    private final boolean enabled;
    private final int firstValue;
    private final int secondValue;

    private MakeupCamInternal$$Lambda$72(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, boolean enabled, int firstValue, int secondValue) {
        this.applyEffectCtrl = applyEffectCtrl;
        this.liveSettingCtrl = liveSettingCtrl;
        this.enabled = enabled;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public Object apply(Object obj) {
        // An emitted value that is not a Tuples.Pair fails this cast with ClassCastException. The
        // fields are final, so every emission reuses the same captured controllers, flag and ints.
        return MakeupCamInternal.applyEffectSetting(this.applyEffectCtrl, this.liveSettingCtrl, this.enabled, this.firstValue, this.secondValue, (Tuples.Pair) obj);
    }

    public static io.reactivex.functions.Function create(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, boolean enabled, int firstValue, int secondValue) {
        return new MakeupCamInternal$$Lambda$72(applyEffectCtrl, liveSettingCtrl, enabled, firstValue, secondValue);
    }
}
