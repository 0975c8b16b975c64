/*
 * RxJava Action that, when run, calls SkinCare3RecommendationHandler.onSyncComplete with the sync
 * callback captured at construction. The factory builds a new instance per call, so each instance
 * stays bound to its own callback.
 */
package com.renvivel.perfectlib;

final class SkinCare3RecommendationHandler$$Lambda$2 implements io.reactivex.functions.Action {
    private final RecommendationHandler.SyncServerCallback arg$1;

    private SkinCare3RecommendationHandler$$Lambda$2(RecommendationHandler.SyncServerCallback syncServerCallback) {
        this.arg$1 = syncServerCallback;
    }

    public static io.reactivex.functions.Action lambdaFactory$(RecommendationHandler.SyncServerCallback syncServerCallback) {
        return new SkinCare3RecommendationHandler$$Lambda$2(syncServerCallback);
    }

    @Override
    public void run() throws Exception {
        SkinCare3RecommendationHandler.onSyncComplete(this.arg$1);
    }
}
