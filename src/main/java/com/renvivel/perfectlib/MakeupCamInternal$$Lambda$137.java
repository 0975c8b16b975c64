/*
 * RxJava mapping step that passes each emitted List to MakeupCamInternal.applyWithResult along
 * with an ApplyEffectCtrl, a LiveSettingCtrl and an ApplyResults.ApplyResult captured at creation,
 * and emits that method's return value.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;

import java.util.List;

final class MakeupCamInternal$$Lambda$137 implements io.reactivex.functions.Function {
    private final ApplyEffectCtrl effectCtrl;
    private final LiveSettingCtrl liveCtrl;
    /**
     * Fixed when the function is made, so every list in the stream is paired with this same result
     * object.
     */
    private final ApplyResults.ApplyResult result;

    private MakeupCamInternal$$Lambda$137(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, ApplyResults.ApplyResult applyResult) {
        this.effectCtrl = applyEffectCtrl;
        this.liveCtrl = liveSettingCtrl;
        this.result = applyResult;
    }

    public static io.reactivex.functions.Function create(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, ApplyResults.ApplyResult applyResult) {
        return new MakeupCamInternal$$Lambda$137(applyEffectCtrl, liveSettingCtrl, applyResult);
    }

    @Override
    public Object apply(Object obj) {
        return MakeupCamInternal.applyWithResult(this.effectCtrl, this.liveCtrl, this.result, (List) obj);
    }
}
