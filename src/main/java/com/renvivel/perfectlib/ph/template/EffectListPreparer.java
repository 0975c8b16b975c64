/*
 * Wraps each incoming effect list in an EffectDataPreparer that shares this object's
 * LiveSettingCtrl, and returns it through rk.e_2.r with CanvasClipper's scheduler passed to z.
 */
package com.renvivel.perfectlib.ph.template;

import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;

import java.util.List;

final class EffectListPreparer implements io.reactivex.functions.Function {
    final LiveSettingCtrl liveSettingCtrl;

    public EffectListPreparer(LiveSettingCtrl liveSettingCtrl) {
        this.liveSettingCtrl = liveSettingCtrl;
    }

    @Override
    public Object apply(Object effects) {
        return rk.e_2.r(new EffectDataPreparer(this, (List) effects))
                .z(CanvasClipper.getScheduler());
    }
}
