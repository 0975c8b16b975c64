/*
 * Consumer that receives a Throwable and passes it, with the sync callback captured at
 * construction, to SkinCare3RecommendationHandler.onSyncFailure. Each factory call builds a new
 * instance bound to that callback.
 */
package com.renvivel.perfectlib;

final class SkinCare3RecommendationHandler$$Lambda$3 implements io.reactivex.functions.Consumer {
    private final RecommendationHandler.SyncServerCallback arg$1;

    private SkinCare3RecommendationHandler$$Lambda$3(RecommendationHandler.SyncServerCallback syncServerCallback) {
        this.arg$1 = syncServerCallback;
    }

    public static io.reactivex.functions.Consumer lambdaFactory$(RecommendationHandler.SyncServerCallback syncServerCallback) {
        return new SkinCare3RecommendationHandler$$Lambda$3(syncServerCallback);
    }

    @Override
    public void accept(Object obj) throws Exception {
        SkinCare3RecommendationHandler.onSyncFailure(this.arg$1, (Throwable) obj);
    }
}
