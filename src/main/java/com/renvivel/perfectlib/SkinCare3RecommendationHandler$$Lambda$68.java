/*
 * Maps a server response through SkinCare3RecommendationHandler.saveSetting inside an RxJava
 * Function. A SharedPreferences editor, a sync callback and a recommendation setting are bound at
 * creation. Each response given to apply is passed to that method together with those three
 * values, and its return value becomes apply's result.
 */
package com.renvivel.perfectlib;

import android.content.SharedPreferences;

import com.renvivel.common.network.RequestTask;

import io.reactivex.functions.Function;

final class SkinCare3RecommendationHandler$$Lambda$68
implements Function {
    private final SharedPreferences.Editor arg$1;
    private final RecommendationHandler.SyncServerCallback arg$2;
    private final SkinCare3RecommendationHandler.RecommendationSetting arg$3;

    private SkinCare3RecommendationHandler$$Lambda$68(SharedPreferences.Editor editor, RecommendationHandler.SyncServerCallback syncServerCallback, SkinCare3RecommendationHandler.RecommendationSetting recommendationSetting) {
        this.arg$1 = editor;
        this.arg$2 = syncServerCallback;
        this.arg$3 = recommendationSetting;
    }

    public static Function create(SharedPreferences.Editor editor, RecommendationHandler.SyncServerCallback syncServerCallback, SkinCare3RecommendationHandler.RecommendationSetting recommendationSetting) {
        return new SkinCare3RecommendationHandler$$Lambda$68(editor, syncServerCallback, recommendationSetting);
    }

    @Override
    public Object apply(Object object) throws Exception {
        // The input must be a RequestTask.Response; otherwise the cast throws ClassCastException,
        // which propagates out of apply before saveSetting is called.
        return SkinCare3RecommendationHandler.saveSetting(this.arg$1, this.arg$2, this.arg$3, (RequestTask.Response)object);
    }
}
