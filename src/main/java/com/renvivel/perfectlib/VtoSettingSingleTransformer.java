/*
 * RxJava SingleTransformer that carries one VtoSetting, both camera controllers, an index and a
 * flag into MakeupCamInternal.applyVtoSetting. It passes the upstream Single last and returns the
 * Single that call builds. All five values are fixed when the instance is created, so reusing it
 * composes every chain with the same setting and controllers. Its captured values match those of
 * ApplyAfterDownloadFunction, except that this class holds a VtoSetting where that one holds an
 * EffectConfig.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;

final class VtoSettingSingleTransformer implements SingleTransformer
{
    private final VtoSetting setting;
    private final ApplyEffectCtrl applyCtrl;
    private final LiveSettingCtrl liveSettingCtrl;

    private final int index;
    private final int flag;

    public static SingleTransformer create(
            VtoSetting setting,
            ApplyEffectCtrl applyCtrl,
            LiveSettingCtrl liveSettingCtrl,
            int index,
            int flag)
    {
        return new VtoSettingSingleTransformer(
                setting, applyCtrl, liveSettingCtrl, index, flag);
    }

    private VtoSettingSingleTransformer(
            VtoSetting setting,
            ApplyEffectCtrl applyCtrl,
            LiveSettingCtrl liveSettingCtrl,
            int index,
            int flag)
    {
        this.setting = setting;
        this.applyCtrl = applyCtrl;
        this.liveSettingCtrl = liveSettingCtrl;
        this.index = index;
        this.flag = flag;
    }

    @Override
    public final io.reactivex.Single apply(Single single)
    {
        return MakeupCamInternal.applyVtoSetting(
                setting, applyCtrl, liveSettingCtrl, index, flag, single);
    }
}
