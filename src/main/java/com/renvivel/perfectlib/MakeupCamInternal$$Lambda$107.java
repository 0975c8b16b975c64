/*
 * Defers a settings read limited by a set: create captures a Set plus a LiveSettingCtrl and a
 * LiveMakeupCtrlInterface, and call() passes all three to MakeupCamInternal.readLiveSettingsFor
 * and returns its result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.LiveMakeupCtrlInterface;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;

import java.util.Set;
import java.util.concurrent.Callable;

final class MakeupCamInternal$$Lambda$107 implements Callable {
    /**
     * Stored by reference, not copied, so changes made to the set between create and call() are
     * what readLiveSettingsFor sees; being raw, its element type is not checked here.
     */
    private final Set set;
    private final LiveSettingCtrl liveSettingCtrl;
    private final LiveMakeupCtrlInterface liveMakeupCtrlInterface;

    private MakeupCamInternal$$Lambda$107(Set set, LiveSettingCtrl liveSettingCtrl, LiveMakeupCtrlInterface liveMakeupCtrlInterface) {
        this.set = set;
        this.liveSettingCtrl = liveSettingCtrl;
        this.liveMakeupCtrlInterface = liveMakeupCtrlInterface;
    }

    public static Callable create(Set set, LiveSettingCtrl liveSettingCtrl, LiveMakeupCtrlInterface liveMakeupCtrlInterface) {
        return new MakeupCamInternal$$Lambda$107(set, liveSettingCtrl, liveMakeupCtrlInterface);
    }

    @Override
    public final Object call() {
        return MakeupCamInternal.readLiveSettingsFor(this.set, this.liveSettingCtrl, this.liveMakeupCtrlInterface);
    }
}
