/*
 * Shared stateless RxJava Function that casts each item to VtoSetting and returns
 * MakeupCamInternal.toApplyPair for it; the private constructor keeps INSTANCE the only object.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class VtoSettingApplyPairFunction implements Function
{
    private static final VtoSettingApplyPairFunction INSTANCE = new VtoSettingApplyPairFunction();

    public static Function instance()
    {
        return INSTANCE;
    }

    private VtoSettingApplyPairFunction()
    {
    }

    @Override
    public final Object apply(Object obj)
    {
        return MakeupCamInternal.toApplyPair((VtoSetting) obj);
    }
}
