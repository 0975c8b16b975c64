/*
 * Applies a list of effects with fixed context: create captures an ApplyEffectCtrl, a
 * LiveSettingCtrl, an ApplyResult and a boolean, and apply passes them, followed by the incoming
 * List, to MakeupCamInternal.applyEffects and returns its result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;

import io.reactivex.functions.Function;
import results.ApplyResult;

import java.util.List;

final class MakeupCamInternal$$Lambda$110 implements Function {
    private final ApplyEffectCtrl applyEffectCtrl;
    private final LiveSettingCtrl liveSettingCtrl;
    private final ApplyResult applyResult;
    /**
     * Fixed when the function is created, so every list passed through the same instance is
     * handled with this same value.
     */
    private final boolean flag;

    private MakeupCamInternal$$Lambda$110(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, ApplyResult applyResult, boolean flag) {
        this.applyEffectCtrl = applyEffectCtrl;
        this.liveSettingCtrl = liveSettingCtrl;
        this.applyResult = applyResult;
        this.flag = flag;
    }

    public static Function create(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, ApplyResult applyResult, boolean flag) {
        return new MakeupCamInternal$$Lambda$110(applyEffectCtrl, liveSettingCtrl, applyResult, flag);
    }

    @Override
    public final Object apply(Object obj) {
        // The List is the only per-call input, and this raw cast does not check its element type.
        return MakeupCamInternal.applyEffects(this.applyEffectCtrl, this.liveSettingCtrl, this.applyResult, this.flag, (List) obj);
    }
}
