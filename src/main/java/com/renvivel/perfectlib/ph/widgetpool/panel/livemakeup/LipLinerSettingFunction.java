/*
 * Singleton Guava Function that turns lip liner payload settings into lip liner items by
 * delegating to LiveMakeupHelper.toLipLinerSetting.
 */
package com.renvivel.perfectlib.ph.widgetpool.panel.livemakeup;

import com.renvivel.perfectlib.makeupcam.camera.LipLinerPayload;
import com.google.common.base.Function;

final class LipLinerSettingFunction implements Function
{
    private static final LipLinerSettingFunction instance = new LipLinerSettingFunction();

    private LipLinerSettingFunction()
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
        return LiveMakeupHelper.toLipLinerSetting((LipLinerPayload.Setting)another);
    }
}
