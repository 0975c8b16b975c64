/*
 * Callable that defers MakeupCamInternal.updateSettingsFor until call() runs, passing the Set and
 * LiveSettingCtrl captured by create. The Set is held by reference, so additions or removals made
 * to it before call() are visible to updateSettingsFor.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;

import java.util.Set;
import java.util.concurrent.Callable;

final class MakeupCamInternal$$Lambda$86 implements Callable {
    private final Set set;
    private final LiveSettingCtrl liveSettingCtrl;

    private MakeupCamInternal$$Lambda$86(Set set, LiveSettingCtrl liveSettingCtrl) {
        this.set = set;
        this.liveSettingCtrl = liveSettingCtrl;
    }

    @Override
    public Object call() {
        return MakeupCamInternal.updateSettingsFor(this.set, this.liveSettingCtrl);
    }

    public static Callable create(Set set, LiveSettingCtrl liveSettingCtrl) {
        return new MakeupCamInternal$$Lambda$86(set, liveSettingCtrl);
    }
}
