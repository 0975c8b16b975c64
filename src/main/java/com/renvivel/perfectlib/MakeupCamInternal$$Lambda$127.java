/*
 * RxJava mapping step that passes each ConfigureData, together with a captured logger and
 * LiveSettingCtrl, to MakeupCamInternal.logConfigureData and emits its return value downstream.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;

final class MakeupCamInternal$$Lambda$127 implements io.reactivex.functions.Function {
    private final LiveSettingCtrl ctrl;
    private final MakeupCamInternal.Logger logger;

    public static io.reactivex.functions.Function create(MakeupCamInternal.Logger logger, LiveSettingCtrl liveSettingCtrl) {
        return new MakeupCamInternal$$Lambda$127(logger, liveSettingCtrl);
    }

    private MakeupCamInternal$$Lambda$127(MakeupCamInternal.Logger logger, LiveSettingCtrl liveSettingCtrl) {
        this.logger = logger;
        this.ctrl = liveSettingCtrl;
    }

    @Override
    public Object apply(Object obj) {
        // The same logger and controller instances are reused for every item the stream emits,
        // since they are fixed at creation.
        return MakeupCamInternal.logConfigureData(this.logger, this.ctrl, (MakeupCamInternal.ConfigureData) obj);
    }
}
