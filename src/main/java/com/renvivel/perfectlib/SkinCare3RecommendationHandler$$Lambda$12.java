/*
 * RxJava Action that, when run, calls SkinCare3RecommendationHandler.onRecommendationSyncFinished
 * with a captured AtomicReference, SharedPreferences editor and sync callback.
 */
package com.renvivel.perfectlib;

import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicReference;

final class SkinCare3RecommendationHandler$$Lambda$12 implements io.reactivex.functions.Action {
    /**
     * Holds the reference object itself, not its value, so run reads whatever was set into it up
     * to the moment it runs rather than a snapshot taken at construction.
     */
    private final AtomicReference arg$1;
    private final SharedPreferences.Editor arg$2;
    private final RecommendationHandler.SyncServerCallback arg$3;

    private SkinCare3RecommendationHandler$$Lambda$12(AtomicReference atomicReference, SharedPreferences.Editor editor, RecommendationHandler.SyncServerCallback syncServerCallback) {
        this.arg$1 = atomicReference;
        this.arg$2 = editor;
        this.arg$3 = syncServerCallback;
    }

    public static io.reactivex.functions.Action lambdaFactory$(AtomicReference atomicReference, SharedPreferences.Editor editor, RecommendationHandler.SyncServerCallback syncServerCallback) {
        return new SkinCare3RecommendationHandler$$Lambda$12(atomicReference, editor, syncServerCallback);
    }

    @Override
    public void run() throws Exception {
        SkinCare3RecommendationHandler.onRecommendationSyncFinished(this.arg$1, this.arg$2, this.arg$3);
    }
}
