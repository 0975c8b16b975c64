/*
 * Adapts SkinCare3RecommendationHandler.startSync to a Runnable bound to one sync callback, fixed
 * at creation through create, so the call can be handed to anything that schedules or runs
 * Runnables later.
 */
package com.renvivel.perfectlib;

final class SkinCare3RecommendationHandler$$Lambda$66
implements Runnable {
    private final RecommendationHandler.SyncServerCallback arg$1;

    private SkinCare3RecommendationHandler$$Lambda$66(RecommendationHandler.SyncServerCallback syncServerCallback) {
        this.arg$1 = syncServerCallback;
    }

    public static Runnable create(RecommendationHandler.SyncServerCallback syncServerCallback) {
        return new SkinCare3RecommendationHandler$$Lambda$66(syncServerCallback);
    }

    @Override
    public void run() {
        SkinCare3RecommendationHandler.startSync(this.arg$1);
    }
}
