/*
 * Guava Function that passes a fixed EffectConfig and each android Pair it receives to
 * MakeupCamInternal.applyConfigToPair, and returns that call's result.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.google.common.base.Function;

final class ConfigPairFunction implements Function
{
    private final EffectConfig config;

    private ConfigPairFunction(EffectConfig config)
    {
        this.config = config;
    }

    public static Function create(EffectConfig config)
    {
        return new ConfigPairFunction(config);
    }

    @Override
    public final Object apply(Object obj)
    {
        return MakeupCamInternal.applyConfigToPair(config, (Pair) obj);
    }
}
