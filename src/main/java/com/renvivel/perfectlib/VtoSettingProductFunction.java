package com.renvivel.perfectlib;

import Functions2.Function5;

/**
 * Holds no state, so one shared instance maps every VtoSetting to its product.
 */
final class VtoSettingProductFunction implements Function5
{
    private static final VtoSettingProductFunction INSTANCE = new VtoSettingProductFunction();

    public static Function5 instance()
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
