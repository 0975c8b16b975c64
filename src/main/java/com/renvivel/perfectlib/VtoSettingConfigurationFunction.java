/*
 * Shared stateless RxJava Function that casts each item to VtoSetting and returns
 * MakeupCamInternal.toConfiguration for it; the private constructor keeps INSTANCE the only
 * object.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class VtoSettingConfigurationFunction implements Function
{
    private static final VtoSettingConfigurationFunction INSTANCE = new VtoSettingConfigurationFunction();

    public static Function instance()
    {
        return INSTANCE;
    }

    private VtoSettingConfigurationFunction()
    {
    }

    @Override
    public final Object apply(Object obj)
    {
        return MakeupCamInternal.toConfiguration((VtoSetting) obj);
    }
}
