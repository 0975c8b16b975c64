/*
 * RxJava mapping step that turns a List into the result of MakeupCamInternal.downloadConfigList.
 * That call gets the MakeupCamInternal instance, the index and the EffectConfig fixed at creation.
 * It captures the same fields as ConfigListFunction but routes to the download call instead.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;

final class DownloadConfigListFunction implements Function
{
    private final MakeupCamInternal internal;

    private final int index;
    private final EffectConfig config;

    public static Function create(MakeupCamInternal internal, int index, EffectConfig config)
    {
        return new DownloadConfigListFunction(internal, index, config);
    }

    private DownloadConfigListFunction(MakeupCamInternal internal, int index, EffectConfig config)
    {
        this.internal = internal;
        this.index = index;
        this.config = config;
    }

    @Override
    public final Object apply(Object obj)
    {
        return MakeupCamInternal.downloadConfigList(internal, index, config, (List) obj);
    }
}
