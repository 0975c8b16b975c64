/*
 * RxJava SingleTransformer that rewrites a whole Single chain rather than one item. Its apply
 * method passes the upstream Single to MakeupCamInternal.transformEffectIds, together with the
 * MakeupCamInternal instance, the flag and the index captured at creation, and returns the Single
 * it builds. Single.compose calls apply once for each chain it composes.
 */
package com.renvivel.perfectlib;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;

final class EffectIdsSingleTransformer implements SingleTransformer
{
    private final MakeupCamInternal internal;

    private final boolean flag;
    private final int index;

    public static SingleTransformer create(MakeupCamInternal makeupCamInternal, boolean flag, int index)
    {
        return new EffectIdsSingleTransformer(makeupCamInternal, flag, index);
    }

    private EffectIdsSingleTransformer(MakeupCamInternal makeupCamInternal, boolean flag, int index)
    {
        this.internal = makeupCamInternal;
        this.flag = flag;
        this.index = index;
    }

    @Override
    public final io.reactivex.Single apply(Single single)
    {
        return MakeupCamInternal.transformEffectIds(internal, flag, index, single);
    }
}
