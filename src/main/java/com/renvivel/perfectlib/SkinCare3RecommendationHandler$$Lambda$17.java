/*
 * RxJava Function that maps a RequestTask.Response to whatever
 * SkinCare3RecommendationHandler.handleRequestResponse returns, passing in the captured
 * SharedPreferences editor, sync callback and DownloadTaskCancelable. Lambda$14 takes the same
 * editor and callback but only consumes the response; this step produces a value for the next
 * operator in the chain.
 */
package com.renvivel.perfectlib;

import android.content.SharedPreferences;

import com.renvivel.common.network.RequestTask;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

final class SkinCare3RecommendationHandler$$Lambda$17 implements io.reactivex.functions.Function {
    private final SharedPreferences.Editor arg$1;
    private final RecommendationHandler.SyncServerCallback arg$2;
    private final DownloadTaskCancelable arg$3;

    private SkinCare3RecommendationHandler$$Lambda$17(SharedPreferences.Editor editor, RecommendationHandler.SyncServerCallback syncServerCallback, DownloadTaskCancelable downloadTaskCancelable) {
        this.arg$1 = editor;
        this.arg$2 = syncServerCallback;
        this.arg$3 = downloadTaskCancelable;
    }

    public static io.reactivex.functions.Function lambdaFactory$(SharedPreferences.Editor editor, RecommendationHandler.SyncServerCallback syncServerCallback, DownloadTaskCancelable downloadTaskCancelable) {
        return new SkinCare3RecommendationHandler$$Lambda$17(editor, syncServerCallback, downloadTaskCancelable);
    }

    @Override
    public Object apply(Object obj) throws Exception {
        // The incoming value must be a RequestTask.Response; anything else fails the cast with
        // ClassCastException before the handler runs.
        return SkinCare3RecommendationHandler.handleRequestResponse(this.arg$1, this.arg$2, this.arg$3, (RequestTask.Response) obj);
    }
}
