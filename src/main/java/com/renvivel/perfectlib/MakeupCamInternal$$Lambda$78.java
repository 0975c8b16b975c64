/*
 * Defers a call to MakeupCamInternal.updateLiveSettings behind a Callable. create captures a Set,
 * a LiveSettingCtrl, a LiveMakeupCtrlInterface, a flag and an RxJava Consumer, and nothing runs
 * until call() is invoked. The Set reference is stored as given, not copied, so changes made to
 * that Set before call() runs are what updateLiveSettings sees.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.LiveMakeupCtrlInterface;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;

import java.util.Set;
import java.util.concurrent.Callable;

final class MakeupCamInternal$$Lambda$78 implements Callable {
    private final Set set;
    private final LiveSettingCtrl liveSettingCtrl;
    private final LiveMakeupCtrlInterface liveMakeupCtrlInterface;
    private final boolean enabled;
    private final io.reactivex.functions.Consumer consumer;

    private MakeupCamInternal$$Lambda$78(Set set, LiveSettingCtrl liveSettingCtrl, LiveMakeupCtrlInterface liveMakeupCtrlInterface, boolean enabled, io.reactivex.functions.Consumer consumer) {
        this.set = set;
        this.liveSettingCtrl = liveSettingCtrl;
        this.liveMakeupCtrlInterface = liveMakeupCtrlInterface;
        this.enabled = enabled;
        this.consumer = consumer;
    }

    @Override
    public Object call() {
        // Returns updateLiveSettings' result unchanged; any unchecked exception it throws
        // propagates out of call().
        return MakeupCamInternal.updateLiveSettings(this.set, this.liveSettingCtrl, this.liveMakeupCtrlInterface, this.enabled, this.consumer);
    }

    public static Callable create(Set set, LiveSettingCtrl liveSettingCtrl, LiveMakeupCtrlInterface liveMakeupCtrlInterface, boolean enabled, io.reactivex.functions.Consumer consumer) {
        return new MakeupCamInternal$$Lambda$78(set, liveSettingCtrl, liveMakeupCtrlInterface, enabled, consumer);
    }
}
