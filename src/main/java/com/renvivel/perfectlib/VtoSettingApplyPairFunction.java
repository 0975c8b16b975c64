package com.renvivel.perfectlib;

import Functions2.Function5;

/**
 * Holds no fields, so one shared instance maps every VtoSetting to its apply pair.
 */
final class VtoSettingApplyPairFunction implements Function5
{
    private static final VtoSettingApplyPairFunction INSTANCE = new VtoSettingApplyPairFunction();

    public static Function5 instance()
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
