/*
 * RxJava function that turns one DownloadImageHelper.DownloadComponent into a Single download
 * result by calling DownloadImageHelper.startDownload2 with a cancelable, a priority and a batch
 * index fixed at creation; getDownloadImageObservable builds one per batch and hands it to
 * flatMapSingle.
 */
package com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager;

import com.renvivel.common.network.KeyValuePair;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import io.reactivex.functions.Function;
import io.reactivex.Single;

final class ComponentDownloadFunction implements Function<DownloadImageHelper.DownloadComponent, Single<KeyValuePair.FilePair>> {

    private final DownloadTaskCancelable cancelable;

    private final NetworkTaskManager.TaskPriority priority;
    private final int index;

    /**
     * Arguments are stored in order as the cancelable, the task priority and the batch index used
     * in log lines.
     */
    public static Function<DownloadImageHelper.DownloadComponent, Single<KeyValuePair.FilePair>> create(DownloadTaskCancelable path, NetworkTaskManager.TaskPriority region, int flag) {
        return new ComponentDownloadFunction(path, region, flag);
    }

    private ComponentDownloadFunction(DownloadTaskCancelable cancelable, NetworkTaskManager.TaskPriority region, int flag) {
        this.cancelable = cancelable;
        this.priority = region;
        this.index = flag;
    }

    @Override
    public final Single<KeyValuePair.FilePair> apply(DownloadImageHelper.DownloadComponent component) {
        return DownloadImageHelper.startDownload2(this.cancelable, this.priority, this.index, component);
    }
}
