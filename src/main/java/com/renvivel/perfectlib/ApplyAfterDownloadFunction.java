/*
 * Adapts an RxJava mapping step. Each item passed to apply is cast to ApplyResult and forwarded to
 * MakeupCamInternal.applyAfterDownload, together with both camera controllers, the index, the flag
 * and the effect config captured at creation. The value that call returns becomes the mapped item.
 * All captured values are final, so one instance applies the same settings to every item it maps.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import results.ApplyResult;

final class ApplyAfterDownloadFunction implements Function
{
    private final ApplyEffectCtrl applyCtrl;
    private final LiveSettingCtrl liveSettingCtrl;

    private final int index;
    private final int flag;
    private final EffectConfig effectConfig;

    /**
     * Static factory; the constructor is private, so this is the only way to build an instance.
     */
    public static Function create(
        ApplyEffectCtrl applyCtrl,
        LiveSettingCtrl liveSettingCtrl,
        int index,
        int flag,
        EffectConfig effectConfig)
    {
        return new ApplyAfterDownloadFunction(
            applyCtrl, liveSettingCtrl, index, flag, effectConfig);
    }

    private ApplyAfterDownloadFunction(
        ApplyEffectCtrl applyCtrl,
        LiveSettingCtrl liveSettingCtrl,
        int index,int flag,
        EffectConfig config)
    {
        this.applyCtrl = applyCtrl;
        this.liveSettingCtrl = liveSettingCtrl;
        this.index = index;
        this.flag = flag;
        this.effectConfig = config;
    }

    @Override
    public final Object apply(Object obj)
    {
        return MakeupCamInternal.applyAfterDownload(
                applyCtrl, liveSettingCtrl, index, flag, effectConfig, (ApplyResult) obj);
    }
}
