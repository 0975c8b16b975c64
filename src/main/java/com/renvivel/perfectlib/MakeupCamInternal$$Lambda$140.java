/*
 * RxJava mapping step that builds configurations from each emitted List by calling
 * MakeupCamInternal.buildConfigurationsFromList with an ApplyEffectCtrl and a LiveSettingCtrl
 * captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;

import java.util.List;

final class MakeupCamInternal$$Lambda$140 implements io.reactivex.functions.Function {
    private final ApplyEffectCtrl effectCtrl;
    private final LiveSettingCtrl liveCtrl;

    public static io.reactivex.functions.Function create(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl) {
        return new MakeupCamInternal$$Lambda$140(applyEffectCtrl, liveSettingCtrl);
    }

    private MakeupCamInternal$$Lambda$140(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl) {
        this.effectCtrl = applyEffectCtrl;
        this.liveCtrl = liveSettingCtrl;
    }

    @Override
    public Object apply(Object obj) {
        // Each list is handled on its own; the two controllers are the only state shared between
        // calls.
        return MakeupCamInternal.buildConfigurationsFromList(this.effectCtrl, this.liveCtrl, (List) obj);
    }
}
