/*
 * Consumer that receives a RequestTask.Response and forwards it, with the captured
 * SharedPreferences editor and sync callback, to SkinCare3RecommendationHandler.onRequestResponse.
 * Each factory call builds a new instance, because it carries per-call state.
 */
package com.renvivel.perfectlib;

import android.content.SharedPreferences;

import com.renvivel.common.network.RequestTask;

final class SkinCare3RecommendationHandler$$Lambda$14 implements io.reactivex.functions.Consumer {
    private final SharedPreferences.Editor arg$1;
    private final RecommendationHandler.SyncServerCallback arg$2;

    private SkinCare3RecommendationHandler$$Lambda$14(SharedPreferences.Editor editor, RecommendationHandler.SyncServerCallback syncServerCallback) {
        this.arg$1 = editor;
        this.arg$2 = syncServerCallback;
    }

    public static io.reactivex.functions.Consumer lambdaFactory$(SharedPreferences.Editor editor, RecommendationHandler.SyncServerCallback syncServerCallback) {
        return new SkinCare3RecommendationHandler$$Lambda$14(editor, syncServerCallback);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Any value that is not a RequestTask.Response fails this cast before the handler runs.
        SkinCare3RecommendationHandler.onRequestResponse(this.arg$1, this.arg$2, (RequestTask.Response) obj);
    }
}
