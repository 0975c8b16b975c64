/*
 * RxJava mapping step that passes each emitted android.util.Pair to
 * MakeupCamInternal.applyPairTransition, together with an ApplyEffectCtrl, a LiveSettingCtrl and
 * two ints fixed at creation.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;

final class MakeupCamInternal$$Lambda$142 implements io.reactivex.functions.Function {
    private final ApplyEffectCtrl effectCtrl;
    private final int first;
    private final LiveSettingCtrl liveCtrl;
    private final int second;

    /**
     * The ints are forwarded in the order given: create(e, l, 3, 5) leads to
     * applyPairTransition(e, l, 3, 5, pair) for each pair.
     */
    public static io.reactivex.functions.Function create(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, int i, int i2) {
        return new MakeupCamInternal$$Lambda$142(applyEffectCtrl, liveSettingCtrl, i, i2);
    }

    private MakeupCamInternal$$Lambda$142(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, int i, int i2) {
        this.effectCtrl = applyEffectCtrl;
        this.liveCtrl = liveSettingCtrl;
        this.first = i;
        this.second = i2;
    }

    @Override
    public Object apply(Object obj) {
        return MakeupCamInternal.applyPairTransition(this.effectCtrl, this.liveCtrl, this.first, this.second, (Pair) obj);
    }
}
