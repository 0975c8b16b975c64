/*
 * Passes each incoming List, after a raw cast, to MakeupCamInternal.mapEffectList together with
 * the ApplyEffectCtrl and LiveSettingCtrl that create captured, and returns that method's result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;

import io.reactivex.functions.Function;

import java.util.List;

final class MakeupCamInternal$$Lambda$114 implements Function {
    private final ApplyEffectCtrl applyEffectCtrl;
    private final LiveSettingCtrl liveSettingCtrl;

    public static Function create(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl) {
        return new MakeupCamInternal$$Lambda$114(applyEffectCtrl, liveSettingCtrl);
    }

    /**
     * Controllers are held by reference for the life of the function, so each apply works with the
     * objects themselves rather than a snapshot taken at create time.
     */
    private MakeupCamInternal$$Lambda$114(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl) {
        this.applyEffectCtrl = applyEffectCtrl;
        this.liveSettingCtrl = liveSettingCtrl;
    }

    @Override
    public final Object apply(Object obj) {
        return MakeupCamInternal.mapEffectList(this.applyEffectCtrl, this.liveSettingCtrl, (List) obj);
    }
}
