/*
 * Shared stateless RxJava Function that casts each item to VtoSetting and returns
 * MakeupCamInternal.toProduct for it; instance always returns the same object.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class VtoSettingProductFunction implements Function
{
    private static final VtoSettingProductFunction INSTANCE = new VtoSettingProductFunction();

    public static Function instance()
    {
        return INSTANCE;
    }

    private VtoSettingProductFunction()
    {
    }

    @Override
    public final Object apply(Object obj)
    {
        return MakeupCamInternal.toProduct((VtoSetting) obj);
    }
}
