/*
 * Orders EffectId values through MakeupCamInternal.compareEffectSerial using the LiveSettingCtrl
 * captured by create; each compare casts both arguments to EffectId and returns that method's
 * result as the Comparator sign.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;

import java.util.Comparator;

final class MakeupCamInternal$$Lambda$109 implements Comparator {
    private final LiveSettingCtrl liveSettingCtrl;

    private MakeupCamInternal$$Lambda$109(LiveSettingCtrl liveSettingCtrl) {
        this.liveSettingCtrl = liveSettingCtrl;
    }

    public static Comparator create(LiveSettingCtrl liveSettingCtrl) {
        return new MakeupCamInternal$$Lambda$109(liveSettingCtrl);
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Sorting a collection that holds anything other than EffectId fails here with
        // ClassCastException.
        return MakeupCamInternal.compareEffectSerial(this.liveSettingCtrl, (EffectId) obj, (EffectId) obj2);
    }
}
