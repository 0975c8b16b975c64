/*
 * A Callable that returns MakeupCamInternal.access$lambda$12 for five captured values: a
 * YMKPrimitiveData.Look, a LiveSettingCtrl, an ApplyEffectCtrl and two ints. No MakeupCamInternal
 * instance is captured, so the forwarded call depends only on these five values.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;

import java.util.concurrent.Callable;

final class MakeupCamInternal$$Lambda$6 implements Callable {
    private final YMKPrimitiveData.Look arg$1;
    private final LiveSettingCtrl arg$2;
    private final ApplyEffectCtrl arg$3;
    private final int arg$4;
    /**
     * arg$4 and arg$5 are both int, so a swap would compile silently; keep their order the same
     * through the constructor, lambdaFactory$ and call.
     */
    private final int arg$5;

    private MakeupCamInternal$$Lambda$6(YMKPrimitiveData.Look look, LiveSettingCtrl liveSettingCtrl, ApplyEffectCtrl applyEffectCtrl, int i, int i2) {
        this.arg$1 = look;
        this.arg$2 = liveSettingCtrl;
        this.arg$3 = applyEffectCtrl;
        this.arg$4 = i;
        this.arg$5 = i2;
    }

    public static Callable lambdaFactory$(YMKPrimitiveData.Look look, LiveSettingCtrl liveSettingCtrl, ApplyEffectCtrl applyEffectCtrl, int i, int i2) {
        return new MakeupCamInternal$$Lambda$6(look, liveSettingCtrl, applyEffectCtrl, i, i2);
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        // The work runs only when call is invoked, not when lambdaFactory$ builds the instance.
        return MakeupCamInternal.access$lambda$12(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5);
    }
}
