/*
 * RxJava function that starts the download of one ItemDownloadTask through
 * IdSystemDataHelper.downloadImage and returns its Single. downloadComponents builds one per
 * attribute and applies it with flatMapSingle, so all files of that attribute download
 * concurrently under the same cancel handle.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import androidx.annotation.NonNull;

import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

final class IdSystemImageDownloadMapper implements io.reactivex.functions.Function
{
    @NonNull
    private final DownloadTaskCancelable cancelable;
    /**
     * Holds the attribute's attr_guid from downloadComponents, not a category; it is passed as the
     * id to createDownloadRequest.
     */
    @NonNull
    private final String category;
    @NonNull
    private final NetworkTaskManager.TaskPriority priority;
    private final int requestId;

    public static io.reactivex.functions.Function create(@NonNull final DownloadTaskCancelable cancelable, @NonNull final String category, @NonNull final NetworkTaskManager.TaskPriority priority, final int requestId)
    {
        return new IdSystemImageDownloadMapper(cancelable, category, priority, requestId);
    }

    private IdSystemImageDownloadMapper(@NonNull final DownloadTaskCancelable cancelable, @NonNull final String category, @NonNull final NetworkTaskManager.TaskPriority priority, final int requestId)
    {
        this.cancelable = cancelable;
        this.category = category;
        this.priority = priority;
        this.requestId = requestId;
    }

    @Override
    public final Object apply(final Object itemDownloadTask)
    {
        return IdSystemDataHelper.downloadImage(cancelable, category, priority, requestId, (ItemDownloadTask) itemDownloadTask);
    }
}
