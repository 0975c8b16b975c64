/*
 * RxJava function that turns one group of ids into the request observable from
 * IdSystemDataHelper.getIdSystemDataBuilder, using the request id and priority fixed at creation.
 * getIdSystemData2 applies it through concatMap to each group of at most 30 ids.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import androidx.annotation.NonNull;

import com.renvivel.common.network.NetworkTaskManager;

import java.util.List;

final class IdSystemBuilderMapper implements io.reactivex.functions.Function
{
    @NonNull
    private final NetworkTaskManager.TaskPriority priority;
    private final int requestId;

    public static io.reactivex.functions.Function create(final int requestId, NetworkTaskManager.TaskPriority priority)
    {
        return new IdSystemBuilderMapper(requestId, priority);
    }

    private IdSystemBuilderMapper(final int requestId, @NonNull final NetworkTaskManager.TaskPriority priority)
    {
        this.requestId = requestId;
        this.priority = priority;
    }

    @Override
    public final Object apply(final Object ids)
    {
        return IdSystemDataHelper.getIdSystemDataBuilder(requestId, priority, (List) ids);
    }
}
