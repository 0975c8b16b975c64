/*
 * RxJava mapping step that passes each emitted android.util.Pair to
 * MakeupCamInternal.setPairTransition, with an ApplyEffectCtrl, a LiveSettingCtrl and two ints
 * fixed at creation.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;

final class MakeupCamInternal$$Lambda$143 implements io.reactivex.functions.Function {
    private final ApplyEffectCtrl effectCtrl;
    private final int first;
    private final LiveSettingCtrl liveCtrl;
    private final int second;

    /**
     * The argument order carries through unchanged: create(e, l, 0, 1) makes apply call
     * setPairTransition(e, l, 0, 1, pair).
     */
    public static io.reactivex.functions.Function create(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, int i, int i2) {
        return new MakeupCamInternal$$Lambda$143(applyEffectCtrl, liveSettingCtrl, i, i2);
    }

    private MakeupCamInternal$$Lambda$143(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, int i, int i2) {
        this.effectCtrl = applyEffectCtrl;
        this.liveCtrl = liveSettingCtrl;
        this.first = i;
        this.second = i2;
    }

    @Override
    public Object apply(Object obj) {
        // An item that is not a Pair fails the cast and surfaces as a stream error.
        return MakeupCamInternal.setPairTransition(this.effectCtrl, this.liveCtrl, this.first, this.second, (Pair) obj);
    }
}
