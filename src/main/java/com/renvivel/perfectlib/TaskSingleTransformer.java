/*
 * RxJava SingleTransformer that hands the upstream Single to MakeupCamInternal.transformTask,
 * along with the MakeupCamInternal instance and the index captured at creation, and returns the
 * Single it builds. Single.compose calls apply once for each chain.
 */
package com.renvivel.perfectlib;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;

final class TaskSingleTransformer implements SingleTransformer
{
    private final MakeupCamInternal internal;

    private final int index;

    public static SingleTransformer create(MakeupCamInternal theInternal, int index)
    {
        return new TaskSingleTransformer(theInternal, index);
    }

    private TaskSingleTransformer(MakeupCamInternal theInternal, int index)
    {
        this.internal = theInternal;
        this.index = index;
    }

    @Override
    public final io.reactivex.Single apply(Single single)
    {
        return MakeupCamInternal.transformTask(internal, index, single);
    }
}
