/*
 * RxJava mapping step that turns each emitted Sku into the result of
 * MakeupCamInternal.buildSkuConfig, combining it with a VtoSetting, an ApplyEffectCtrl, a
 * LiveSettingCtrl and two ints captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;

final class MakeupCamInternal$$Lambda$135 implements io.reactivex.functions.Function {
    private final ApplyEffectCtrl effectCtrl;
    private final LiveSettingCtrl liveCtrl;
    private final int mode;
    private final int subMode;
    private final VtoSetting vtoSetting;

    /**
     * Parameter order here matches the field and forwarding order, so the two ints reach
     * buildSkuConfig as mode then subMode; swapping them at a call site changes the call with no
     * compile error, since both are int.
     */
    public static io.reactivex.functions.Function create(VtoSetting vtoSetting, ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, int mode, int subMode) {
        return new MakeupCamInternal$$Lambda$135(vtoSetting, applyEffectCtrl, liveSettingCtrl, mode, subMode);
    }

    private MakeupCamInternal$$Lambda$135(VtoSetting vtoSetting, ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, int mode, int subMode) {
        this.vtoSetting = vtoSetting;
        this.effectCtrl = applyEffectCtrl;
        this.liveCtrl = liveSettingCtrl;
        this.mode = mode;
        this.subMode = subMode;
    }

    @Override
    public Object apply(Object sku) {
        return MakeupCamInternal.buildSkuConfig(this.vtoSetting, this.effectCtrl, this.liveCtrl, this.mode, this.subMode, (Sku) sku);
    }
}
