/*
 * RxJava mapping step that hands each emitted List to MakeupCamInternal.applyConfigList with an
 * ApplyEffectCtrl, a LiveSettingCtrl and an EffectConfig captured at creation, and emits the
 * result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;

import java.util.List;

final class MakeupCamInternal$$Lambda$139 implements io.reactivex.functions.Function {
    private final EffectConfig config;
    private final ApplyEffectCtrl effectCtrl;
    private final LiveSettingCtrl liveCtrl;

    public static io.reactivex.functions.Function create(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, EffectConfig effectConfig) {
        return new MakeupCamInternal$$Lambda$139(applyEffectCtrl, liveSettingCtrl, effectConfig);
    }

    private MakeupCamInternal$$Lambda$139(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, EffectConfig effectConfig) {
        this.effectCtrl = applyEffectCtrl;
        this.liveCtrl = liveSettingCtrl;
        this.config = effectConfig;
    }

    @Override
    public Object apply(Object obj) {
        // The factory takes the controllers before the config, matching this call's order; the
        // list arrives last, as the stream item.
        return MakeupCamInternal.applyConfigList(this.effectCtrl, this.liveCtrl, this.config, (List) obj);
    }
}
