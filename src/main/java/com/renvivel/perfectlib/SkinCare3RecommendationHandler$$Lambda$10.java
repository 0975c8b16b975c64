/*
 * Adapts a sync callback to an RxJava Consumer. Each emitted value is cast to
 * RecommendationQuery.Result and passed, with the captured callback, to
 * SkinCare3RecommendationHandler.onRecommendationResult.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.skincare.RecommendationQuery;

final class SkinCare3RecommendationHandler$$Lambda$10 implements io.reactivex.functions.Consumer {
    private final RecommendationHandler.SyncServerCallback arg$1;

    private SkinCare3RecommendationHandler$$Lambda$10(RecommendationHandler.SyncServerCallback callback) {
        this.arg$1 = callback;
    }

    public static io.reactivex.functions.Consumer lambdaFactory$(RecommendationHandler.SyncServerCallback callback) {
        return new SkinCare3RecommendationHandler$$Lambda$10(callback);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The cast fails with ClassCastException if the stream emits anything other than a
        // RecommendationQuery.Result.
        SkinCare3RecommendationHandler.onRecommendationResult(this.arg$1, (RecommendationQuery.Result) obj);
    }
}
