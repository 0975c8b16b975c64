/*
 * Adapts SkinCare3RecommendationHandler.reportLoadFailure to a Runnable bound to one sync
 * callback, fixed at creation through create, so the load-failure report can be scheduled and run
 * later.
 */
package com.renvivel.perfectlib;

final class SkinCare3RecommendationHandler$$Lambda$71
implements Runnable {
    private final RecommendationHandler.SyncServerCallback arg$1;

    private SkinCare3RecommendationHandler$$Lambda$71(RecommendationHandler.SyncServerCallback syncServerCallback) {
        this.arg$1 = syncServerCallback;
    }

    public static Runnable create(RecommendationHandler.SyncServerCallback syncServerCallback) {
        return new SkinCare3RecommendationHandler$$Lambda$71(syncServerCallback);
    }

    @Override
    public void run() {
        SkinCare3RecommendationHandler.reportLoadFailure(this.arg$1);
    }
}
