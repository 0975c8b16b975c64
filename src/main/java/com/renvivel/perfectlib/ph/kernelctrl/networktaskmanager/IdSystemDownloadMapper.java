/*
 * RxJava function that maps each ID-system CategoryInfo to the Maybe from its getDownloadMaybe,
 * via IdSystemDataHelper.getDownloadMaybe2. The request id, string id, priority and cancel handle
 * are fixed at creation. getDownloadIdSystemSingle applies it with flatMapMaybe, so components
 * download concurrently, and those whose Maybe completes empty add nothing to the collected list.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import androidx.annotation.NonNull;

import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ph.template.TemplateUtils;

final class IdSystemDownloadMapper implements io.reactivex.functions.Function
{
    /**
     * getDownloadIdSystemSingle fills this with its category argument, and the same string is
     * passed as the id to every component's getDownloadMaybe.
     */
    @NonNull
    private final String idSystemId;
    @NonNull
    private final NetworkTaskManager.TaskPriority priority;
    @NonNull
    private final DownloadTaskCancelable downloadTaskCancelable;
    private final int requestId;

    public static io.reactivex.functions.Function create(final int requestId, @NonNull final String idSystemId, @NonNull final NetworkTaskManager.TaskPriority priority, @NonNull final DownloadTaskCancelable downloadTaskCancelable)
    {
        return new IdSystemDownloadMapper(requestId, idSystemId, priority, downloadTaskCancelable);
    }

    private IdSystemDownloadMapper(final int requestId, @NonNull final String idSystemId, @NonNull final NetworkTaskManager.TaskPriority priority, @NonNull final DownloadTaskCancelable downloadTaskCancelable)
    {
        this.idSystemId = idSystemId;
        this.priority = priority;
        this.downloadTaskCancelable = downloadTaskCancelable;
        this.requestId = requestId;
    }

    @Override
    public final Object apply(final Object categoryInfo)
    {
        return IdSystemDataHelper.getDownloadMaybe2(requestId, idSystemId, priority, downloadTaskCancelable, (TemplateUtils.CategoryInfo) categoryInfo);
    }
}
