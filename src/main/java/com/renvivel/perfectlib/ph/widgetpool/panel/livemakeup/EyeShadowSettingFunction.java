/*
 * Singleton Guava Function that turns eye shadow and liner payload settings into eye shadow items
 * by delegating to LiveMakeupHelper.toEyeShadowSetting.
 */
package com.renvivel.perfectlib.ph.widgetpool.panel.livemakeup;

import com.renvivel.perfectlib.makeupcam.camera.EyeShadowLinerPayload;
import com.google.common.base.Function;

final class EyeShadowSettingFunction implements Function
{
    private static final EyeShadowSettingFunction instance = new EyeShadowSettingFunction();

    private EyeShadowSettingFunction()
    {
    }

    public static Function getInstance()
    {
        return instance;
    }

    @Override
    public final Object apply(final Object another)
    {
        // Any other input type fails here with ClassCastException.
        return LiveMakeupHelper.toEyeShadowSetting((EyeShadowLinerPayload.Setting)another);
    }
}
