/*
 * Zipper for the Singles built in GalleryLaunchRequest.apply. Once every download has emitted, it
 * clears the state's pending tasks, runs handleRequests through DBUtility.runInTransaction, and
 * returns the first ResultPair.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import android.util.Pair;

import com.renvivel.common.network.KeyValuePair;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.DBUtility;

final class QueuedEvent implements io.reactivex.functions.Function {

    private final GalleryLaunchRequest request;

    private final Pair pair;

    public static io.reactivex.functions.Function create(GalleryLaunchRequest request, Pair pair) {
        return new QueuedEvent(request, pair);
    }

    private QueuedEvent(GalleryLaunchRequest request, Pair pair) {
        this.request = request;
        this.pair = pair;
    }

    @Override
    public final Object apply(Object input) {
        final GalleryLaunchRequest request = this.request;
        final Pair pair = this.pair;
        final Object[] array = (Object[]) input;
        // Pending tasks are cleared before the transaction starts, so the state no longer lists
        // them while handleRequests runs.
        request.state.clearPendingTasks();
        DBUtility.runInTransaction(YMKDatabase.getWritableDatabase(), DeleteSkuAction.create(request, pair));
        // Only the first source's ResultPair is returned; the results at other indexes are
        // dropped.
        return (KeyValuePair.ResultPair) array[0];
    }
}
