/*
 * RxJava mapping step that passes each ApplyResults.ApplyResult, together with a captured logger
 * and LiveSettingCtrl, to MakeupCamInternal.logApplyResult and emits whatever that returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;

final class MakeupCamInternal$$Lambda$130 implements io.reactivex.functions.Function {
    private final LiveSettingCtrl ctrl;
    private final MakeupCamInternal.Logger logger;

    public static io.reactivex.functions.Function create(MakeupCamInternal.Logger logger, LiveSettingCtrl liveSettingCtrl) {
        return new MakeupCamInternal$$Lambda$130(logger, liveSettingCtrl);
    }

    private MakeupCamInternal$$Lambda$130(MakeupCamInternal.Logger logger, LiveSettingCtrl liveSettingCtrl) {
        this.logger = logger;
        this.ctrl = liveSettingCtrl;
    }

    @Override
    public Object apply(Object obj) {
        // An input item that is not an ApplyResult fails the cast with ClassCastException, which
        // the stream reports as an error.
        return MakeupCamInternal.logApplyResult(this.logger, this.ctrl, (ApplyResults.ApplyResult) obj);
    }
}
