/*
 * Callable that returns MakeupCamInternal.collectLiveSettings for the LiveSettingCtrl given to
 * create. Nothing touches the controller when the object is built, so any reading happens only
 * when call() runs.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;

import java.util.concurrent.Callable;

final class MakeupCamInternal$$Lambda$82 implements Callable {
    private final LiveSettingCtrl liveSettingCtrl;

    private MakeupCamInternal$$Lambda$82(LiveSettingCtrl liveSettingCtrl) {
        this.liveSettingCtrl = liveSettingCtrl;
    }

    @Override
    public Object call() {
        return MakeupCamInternal.collectLiveSettings(this.liveSettingCtrl);
    }

    public static Callable create(LiveSettingCtrl liveSettingCtrl) {
        return new MakeupCamInternal$$Lambda$82(liveSettingCtrl);
    }
}
