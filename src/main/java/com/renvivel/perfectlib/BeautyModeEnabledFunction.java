/*
 * Guava Function that maps each BeautyMode to the result of MakeupCamInternal.isBeautyModeEnabled
 * for one ApplyEffectCtrl fixed at creation, so many modes can be checked against the same
 * controller.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.google.common.base.Function;

final class BeautyModeEnabledFunction implements Function
{
    private final ApplyEffectCtrl applyCtrl;

    private BeautyModeEnabledFunction(ApplyEffectCtrl ctrl) {
        this.applyCtrl = ctrl;
    }

    public static Function create(ApplyEffectCtrl ctrl)
    {
        return new BeautyModeEnabledFunction(ctrl);
    }

    @Override
    public final Object apply(Object obj)
    {
        return MakeupCamInternal.isBeautyModeEnabled(applyCtrl, (BeautyMode) obj);
    }
}
