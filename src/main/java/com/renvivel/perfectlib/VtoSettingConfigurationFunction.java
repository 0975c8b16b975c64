package com.renvivel.perfectlib;

import Functions2.Function5;

/**
 * One shared instance with no state maps each VtoSetting to its configuration; other input types
 * throw ClassCastException.
 */
final class VtoSettingConfigurationFunction implements Function5
{
    private static final VtoSettingConfigurationFunction INSTANCE = new VtoSettingConfigurationFunction();

    public static Function5 instance()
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
