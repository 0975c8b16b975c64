/*
 * RxJava SingleTransformer that wraps a Single chain with MakeupCamInternal.logEvent. It passes
 * the logger and LiveSettingCtrl captured at creation, along with the upstream Single, and returns
 * the Single that call builds.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;

final class LogEventSingleTransformer implements SingleTransformer
{
    private final MakeupCamInternal.Logger logger;
    private final LiveSettingCtrl liveSettingCtrl;

    public static SingleTransformer create(MakeupCamInternal.Logger logger, LiveSettingCtrl liveSettingCtrl)
    {
        return new LogEventSingleTransformer(logger, liveSettingCtrl);
    }


    /**
     * The second parameter is stored in the liveSettingCtrl field, whatever its name here.
     */
    private LogEventSingleTransformer(MakeupCamInternal.Logger logger, LiveSettingCtrl entryPoint)
    {
        this.logger = logger;
        this.liveSettingCtrl = entryPoint;
    }

    @Override // SingleTransformer
    public final io.reactivex.Single apply(Single single)
    {
        return MakeupCamInternal.logEvent(logger, liveSettingCtrl, single);
    }
}
