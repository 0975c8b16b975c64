/*
 * Defers a settings read: create captures a LiveSettingCtrl and a LiveMakeupCtrlInterface, and
 * nothing happens until call(), which passes both to MakeupCamInternal.readLiveSettings and
 * returns its result unchanged.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.LiveMakeupCtrlInterface;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;

import java.util.concurrent.Callable;

final class MakeupCamInternal$$Lambda$101 implements Callable {
    private final LiveSettingCtrl liveSettingCtrl;
    private final LiveMakeupCtrlInterface liveMakeupCtrlInterface;

    private MakeupCamInternal$$Lambda$101(LiveSettingCtrl liveSettingCtrl, LiveMakeupCtrlInterface liveMakeupCtrlInterface) {
        this.liveSettingCtrl = liveSettingCtrl;
        this.liveMakeupCtrlInterface = liveMakeupCtrlInterface;
    }

    public static Callable create(LiveSettingCtrl liveSettingCtrl, LiveMakeupCtrlInterface liveMakeupCtrlInterface) {
        return new MakeupCamInternal$$Lambda$101(liveSettingCtrl, liveMakeupCtrlInterface);
    }

    @Override
    public final Object call() {
        // Runs on whichever thread invokes call(), so the executor or scheduler receiving this
        // Callable decides where the read happens; call() declares no checked exceptions, so only
        // unchecked ones from readLiveSettings can reach its caller.
        return MakeupCamInternal.readLiveSettings(this.liveSettingCtrl, this.liveMakeupCtrlInterface);
    }
}
