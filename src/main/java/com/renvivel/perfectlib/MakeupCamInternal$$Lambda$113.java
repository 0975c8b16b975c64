/*
 * Turns a List into whatever MakeupCamInternal.resolveEffectList returns, using an ApplyEffectCtrl
 * and a LiveSettingCtrl captured once by create; apply casts the input to a raw List and forwards
 * all three.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;

import io.reactivex.functions.Function;

import java.util.List;

final class MakeupCamInternal$$Lambda$113 implements Function {
    private final ApplyEffectCtrl applyEffectCtrl;
    /**
     * Both controllers are shared by every list processed through the same instance.
     */
    private final LiveSettingCtrl liveSettingCtrl;

    public static Function create(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl) {
        return new MakeupCamInternal$$Lambda$113(applyEffectCtrl, liveSettingCtrl);
    }

    private MakeupCamInternal$$Lambda$113(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl) {
        this.applyEffectCtrl = applyEffectCtrl;
        this.liveSettingCtrl = liveSettingCtrl;
    }

    @Override
    public final Object apply(Object obj) {
        return MakeupCamInternal.resolveEffectList(this.applyEffectCtrl, this.liveSettingCtrl, (List) obj);
    }
}
