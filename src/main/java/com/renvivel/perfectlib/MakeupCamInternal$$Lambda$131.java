/*
 * RxJava consumer that passes each emitted List, with a captured logger and LiveSettingCtrl, to
 * MakeupCamInternal.logFirstEvent; it emits nothing and has only that call's side effects.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;

import java.util.List;

final class MakeupCamInternal$$Lambda$131 implements io.reactivex.functions.Consumer {
    private final LiveSettingCtrl ctrl;
    private final MakeupCamInternal.Logger logger;

    public static io.reactivex.functions.Consumer create(MakeupCamInternal.Logger logger, LiveSettingCtrl liveSettingCtrl) {
        return new MakeupCamInternal$$Lambda$131(logger, liveSettingCtrl);
    }

    private MakeupCamInternal$$Lambda$131(MakeupCamInternal.Logger logger, LiveSettingCtrl liveSettingCtrl) {
        this.logger = logger;
        this.ctrl = liveSettingCtrl;
    }

    @Override
    public void accept(Object obj) {
        // The list is cast without an element type, so any element checks rest with logFirstEvent.
        MakeupCamInternal.logFirstEvent(this.logger, this.ctrl, (List) obj);
    }
}
