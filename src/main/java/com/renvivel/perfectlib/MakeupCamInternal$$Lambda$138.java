/*
 * RxJava mapping step that passes each emitted android.util.Pair to
 * MakeupCamInternal.applyWithPair together with an ApplyResult, an ApplyEffectCtrl, a
 * LiveSettingCtrl and two ints captured at creation.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;

final class MakeupCamInternal$$Lambda$138 implements io.reactivex.functions.Function {
    private final ApplyEffectCtrl effectCtrl;
    private final int first;
    private final LiveSettingCtrl liveCtrl;
    private final ApplyResults.ApplyResult result;
    private final int second;

    /**
     * The constructor takes the ints as i then i2, stores them in first and second, and apply
     * forwards them in that order; for example create(r, e, l, 1, 2) leads to applyWithPair(r, e,
     * l, 1, 2, pair) for each pair.
     */
    private MakeupCamInternal$$Lambda$138(ApplyResults.ApplyResult applyResult, ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, int i, int i2) {
        this.result = applyResult;
        this.effectCtrl = applyEffectCtrl;
        this.liveCtrl = liveSettingCtrl;
        this.first = i;
        this.second = i2;
    }

    public static io.reactivex.functions.Function create(ApplyResults.ApplyResult applyResult, ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, int i, int i2) {
        return new MakeupCamInternal$$Lambda$138(applyResult, applyEffectCtrl, liveSettingCtrl, i, i2);
    }

    @Override
    public Object apply(Object obj) {
        return MakeupCamInternal.applyWithPair(this.result, this.effectCtrl, this.liveCtrl, this.first, this.second, (Pair) obj);
    }
}
