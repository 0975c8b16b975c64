/*
 * RxJava mapping step that receives a List and returns whatever MakeupCamInternal.applyConfigList
 * produces for it. That call is given the MakeupCamInternal instance, the index and the
 * EffectConfig captured at creation. The input is cast to a raw List, so a non-List item fails
 * with ClassCastException in apply.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;

final class ConfigListFunction implements Function
{
    private final MakeupCamInternal internal;

    private final int index;
    private final EffectConfig config;

    public static Function create(
            MakeupCamInternal internal,
            int index,
            EffectConfig config)
    {
        return new ConfigListFunction(internal, index, config);
    }

    private ConfigListFunction(
            MakeupCamInternal internal,
            int index,
            EffectConfig config)
    {
        this.internal = internal;
        this.index = index;
        this.config = config;
    }

    @Override
    public final Object apply(Object obj)
    {
        return MakeupCamInternal.applyConfigList(internal, index, config, (List) obj);
    }
}
