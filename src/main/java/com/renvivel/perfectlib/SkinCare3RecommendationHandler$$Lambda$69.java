/*
 * Adapts SkinCare3RecommendationHandler.reportSyncFailure to a Runnable bound to one sync
 * callback, fixed at creation through create, so the failure report can be scheduled and run
 * later.
 */
package com.renvivel.perfectlib;

final class SkinCare3RecommendationHandler$$Lambda$69
implements Runnable {
    private final RecommendationHandler.SyncServerCallback arg$1;

    private SkinCare3RecommendationHandler$$Lambda$69(RecommendationHandler.SyncServerCallback syncServerCallback) {
        this.arg$1 = syncServerCallback;
    }

    public static Runnable create(RecommendationHandler.SyncServerCallback syncServerCallback) {
        return new SkinCare3RecommendationHandler$$Lambda$69(syncServerCallback);
    }

    @Override
    public void run() {
        SkinCare3RecommendationHandler.reportSyncFailure(this.arg$1);
    }
}
