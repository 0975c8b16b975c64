/*
 * Callable that defers building a sync call. call() passes the captured DownloadTaskCancelable and
 * sync callback to SkinCare3RecommendationHandler.createSyncCall and returns its result, so no
 * work starts until something invokes call().
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class SkinCare3RecommendationHandler$$Lambda$32 implements Callable {
    private final DownloadTaskCancelable arg$1;
    private final RecommendationHandler.SyncServerCallback arg$2;

    private SkinCare3RecommendationHandler$$Lambda$32(DownloadTaskCancelable downloadTaskCancelable, RecommendationHandler.SyncServerCallback syncServerCallback) {
        this.arg$1 = downloadTaskCancelable;
        this.arg$2 = syncServerCallback;
    }

    public static Callable lambdaFactory$(DownloadTaskCancelable downloadTaskCancelable, RecommendationHandler.SyncServerCallback syncServerCallback) {
        return new SkinCare3RecommendationHandler$$Lambda$32(downloadTaskCancelable, syncServerCallback);
    }

    @Override
    public Object call() throws Exception {
        // Checked exceptions from createSyncCall propagate out of call, which is declared to throw
        // Exception.
        return SkinCare3RecommendationHandler.createSyncCall(this.arg$1, this.arg$2);
    }
}
