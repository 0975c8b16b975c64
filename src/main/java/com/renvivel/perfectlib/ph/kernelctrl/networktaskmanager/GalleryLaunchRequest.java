/*
 * Takes a list of makeup item metadata, checks each look's status, marks the shared TaskState
 * done, then builds and starts one download Operations per item using settings copied from the
 * TaskState. Each started task is registered with the state's cancelable and turned into a Single.
 * All the Singles are zipped, and QueuedEvent runs once every one succeeds; it calls
 * handleRequests through DBUtility.runInTransaction. handleRequests finishes every non-target
 * task, finishes the target-GUID task only when persistence is enabled, and updates its look row
 * only when refresh is also enabled.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import android.util.Pair;

import com.renvivel.common.network.KeyFactory;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.perfectlib.ApplyEffectUtility;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.ph.database.ymk.look.LookInfoDao;
import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.download.DownloadStateMonitors;
import com.google.common.collect.Lists;
import io.reactivex.internal.operators.single.SingleZipIterable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

final class GalleryLaunchRequest implements io.reactivex.functions.Function {

    final NetworkTaskManager2.TaskState state;
    private NetworkTaskManager manager;

    @Override
    public final Object apply(Object input) {
        // The list is walked twice, so every look status is checked before any download task is
        // created.
        List<MakeupItemMetadata> metadataList = (List) input;
        for (MakeupItemMetadata metadata : metadataList) {
            ApplyEffectUtility.checkLookStatus(metadata);
        }
        // markDone comes after the status checks and before any task is started.
        state.markDone();
        final ArrayList parallelTasks = new ArrayList<>();
        final ArrayList netEmitters = new ArrayList<>();
        for (MakeupItemMetadata metadata : metadataList) {
            // Refresh is set only for the item whose look GUID equals the target GUID, and only
            // when refresh is enabled.
            final NetworkTaskManager2.RequestBuilder taskInput = NetworkTaskManager2.RequestBuilder.of(metadata)
                .setCacheStrategy(state.cacheStrategy)
                .setCallback(state.callback)
                .setKey(new KeyFactory.StringKey(metadata.getItemGuid()))
                .setMonitor(DownloadStateMonitors.DEFAULT)
                .setSilent(false)
                .setUrl(NetworkTaskManager2.TaskState.getDownloadUrl(state))
                .setPath(NetworkTaskManager2.TaskState.getDownloadPath(state))
                .setImageSource(state.imageSource)
                .setPriority(state.priority)
                .setRefresh(NetworkTaskManager2.TaskState.isRefreshEnabled(state) && Objects.equals(NetworkTaskManager2.TaskState.getTargetGuid(state), metadata.getGuid()));
            final NetworkTaskManager2.Operations task = new NetworkTaskManager2.Operations(taskInput, (byte) 0);
            // Each task starts on the manager right away, before anything subscribes to the zipped
            // Single.
            task.start(manager);
            parallelTasks.add(task);
            // The Single maps errors with the state's error mapper and uses the io scheduler from
            // Schedulers.Holder.
            netEmitters.add(task.toSingle(NetworkTaskManager2.TaskState.getErrorMapper(state), Schedulers.Holder.io));
        }
        // A task and its Single sit at the same index in the two lists, and QueuedEvent keeps this
        // pair so the tasks can be reached after the zip.
        final Pair pair = Pair.create(parallelTasks, netEmitters);
        // Lists.transform returns a lazy view, so each task is turned into a Disposable by
        // StepTwoViewModel as addDisposables reads it.
        state.cancelable.addDisposables(Lists.transform((List) pair.first, StepTwoViewModel.instance()));
        final Iterable sources = (Iterable) pair.second;
        final io.reactivex.functions.Function zipper = QueuedEvent.create(this, pair);
        Objects.requireNonNull(zipper, "zipper is null");
        Objects.requireNonNull(sources, "sources is null");
        // The zip emits only after every source succeeds; if any Single fails, the zip fails and
        // the zipper never runs, and with an empty metadata list RxJava signals
        // NoSuchElementException.
        return new SingleZipIterable<>(sources, zipper);
    }

    public GalleryLaunchRequest(NetworkTaskManager2.TaskState state, NetworkTaskManager manager) {
        this.state = state;
        this.manager = manager;
    }

    /**
     * Called from QueuedEvent through DBUtility.runInTransaction after every download Single has
     * emitted.
     */
    public static void handleRequests(GalleryLaunchRequest request, Pair pair) {
        List<NetworkTaskManager2.Operations> taskList = (List) pair.first;
        for (NetworkTaskManager2.Operations tasks : taskList) {
            MakeupItemMetadata metadata = NetworkTaskManager2.Operations.getMetadata(tasks);
            // Matches on getGuid(), as apply does when it chooses the refresh item.
            if (metadata.getGuid().equals(NetworkTaskManager2.TaskState.getTargetGuid(request.state))) {
                // The target item's task is finished only when persistence is enabled; otherwise
                // it is left unfinished.
                if (NetworkTaskManager2.TaskState.isPersistEnabled(request.state)) {
                    tasks.finish();
                    // Example: with persist and refresh both on, the target task is finished, then
                    // its extStr2 (as a string) and filter GUID are written to its look row; with
                    // persist on and refresh off, it is only finished.
                    if (NetworkTaskManager2.TaskState.isRefreshEnabled(request.state)) {
                        LookInfoDao.updateExtStr2(YMKDatabase.getWritableDatabase(), metadata.getGuid(), metadata.getExtStr2().toString());
                        LookInfoDao.updateFilterGuid(YMKDatabase.getWritableDatabase(), metadata.getGuid(), metadata.getFilterGuid());
                    }
                }
            } else {
                // Every non-target task is finished whatever the persist and refresh flags are.
                tasks.finish();
            }

        }
    }
}
